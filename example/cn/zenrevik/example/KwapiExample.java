/*
 * Example: what a car app writes to use the library. It runs under Robolectric with the two
 * stand-ins of stubs/ (the online servers and the player app); the lines marked "host" stand for
 * what Android and the player would do, the rest is the app's own code.
 *
 *   mvn -B -q test -Dtest=KwapiExample -Dsurefire.failIfNoSpecifiedTests=false
 */
package cn.zenrevik.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.zenrevik.autosdk.api.KWAPI;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListener;
import cn.zenrevik.autosdk.api.OnGetLyricsListener;
import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.stubs.OnlineServers;
import cn.zenrevik.stubs.PlayerApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KwapiExample {
	/**
	 * Async answers still outstanding. The loop at the end polls until this reaches zero, and each
	 * search, top-list and lyrics callback lowers it once.
	 */
	private int pending;

	@Test
	public void run() throws Exception {
		// host: the servers, the device's application and the installed player
		OnlineServers servers = new OnlineServers().start();
		Application app = RuntimeEnvironment.getApplication();
		PlayerApp player = new PlayerApp(app);

		KWAPI api = KWAPI.createKWAPI(app, "example-key");
		api.registerConnectedListener(connected -> System.out.println("connected to the player: " + connected));
		api.registerPlayerStatusListener((status, music) ->
				System.out.println("player status: " + status + (music == null ? "" : ", " + music.name + " - " + music.artist)));
		// A main-looper run follows the bind, so whatever the bind posted to the main thread, such
		// as the connected callback, is delivered before songs are sent.
		api.bindAutoSdkService();
		runMainLooper();

		List<Music> songs = new ArrayList<>();
		songs.add(song(1002, "Open Road", "The Drivers"));
		songs.add(song(1004, "Rain on Glass", "Mia Stone"));
		api.playMusic(songs, 1, false, true);
		player.takeStartedActivities(); // host: the player opens for the intent it was sent
		// Drains the main thread after the player opens and before the now-playing query below
		// reads its answer.
		runMainLooper();
		System.out.println("now playing: " + api.getNowPlayingMusic().name + " (" + api.sizeNowPlayingList() + " songs in the list)");

		// Two answers are awaited: the search and the top list.
		pending = 2;
		api.searchOnlineMusic("夜路", "林川", null, (status, first, musics, timeout) -> {
			System.out.println("search 夜路 / 林川: " + status + ", " + (musics == null ? 0 : musics.size()) + " found");
			if (musics != null && !musics.isEmpty()) {
				Music found = musics.get(0);
				System.out.println("  " + found.name + " - " + found.artist + ", " + found.album + ", " + found.duration + " s");
				// Raised before getLyrics so the search's own decrement below cannot bring the
				// count to zero while lyrics are still due. With a hit, the count goes 2 to 3 to
				// 2, and the lyrics answer takes one more.
				pending++;
				api.getLyrics(found, new OnGetLyricsListener() {
					// Not counted, because only the finished, failed and none callbacks end the
					// lyrics request.
					public void sendSyncNotice_LyricsStart(Music music) {
					}

					public void sendSyncNotice_LyricsFinished(Music music, String lyrics) {
						System.out.println("lyrics of " + music.name + ":\n" + lyrics);
						pending--;
					}

					public void sendSyncNotice_LyricsFailed(Music music) {
						System.out.println("lyrics of " + music.name + ": failed");
						pending--;
					}

					public void sendSyncNotice_LyricsNone(Music music) {
						System.out.println("lyrics of " + music.name + ": none");
						pending--;
					}
				});
			}
			pending--;
		});
		api.showTopList(1, new OnGetBaseOnlineListener() {
			public void onSuccess(BaseOnlineSection section) {
				System.out.println("top list " + section.getName() + ":");
				for (BaseQukuItem item : section.getOnlineInfos()) {
					System.out.println("  " + item.getName());
				}
				pending--;
			}

			public void onError(String result) {
				System.out.println("top list: " + result);
				pending--;
			}
		});
		// Callbacks posted to the main thread run only inside runMainLooper. The loop therefore
		// alternates between delivering them and sleeping 20 ms so that worker threads can
		// progress, and it never ends if an answer never comes.
		while (pending > 0) {
			runMainLooper();
			Thread.sleep(20);
		}
		api.unbindAutoSdkService();
		servers.stop();
	}

	/**
	 * Only rid, name and artist are set; every other field keeps its default.
	 */
	private static Music song(long rid, String name, String artist) {
		Music music = new Music();
		music.rid = rid;
		music.name = name;
		music.artist = artist;
		return music;
	}

	/** host: delivers what is waiting on the main thread */
	private static void runMainLooper() {
		// idle runs every task already due on the Robolectric main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
