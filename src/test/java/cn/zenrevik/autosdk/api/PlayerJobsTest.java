/*
 * Checks KWAPI's control of the player, and its callbacks, against PlayerApp. Commands go out
 * three ways: binder calls through AutoSdkServiceConnection, broadcasts whose actions share the
 * ACTION prefix, and started activities or a service when the player is not running. Events come
 * back as broadcasts, and the registered listeners turn them into enum values and strings.
 * Robolectric records every broadcast and started intent, so tests read them back with
 * lastBroadcast and nextActivity. They run the main looper with idle so queued deliveries happen
 * before each assertion.
 */
package cn.zenrevik.autosdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.zenrevik.autosdk.AlbumItem;
import cn.zenrevik.autosdk.ListItem;
import cn.zenrevik.autosdk.utils.AppInfo;
import cn.zenrevik.autosdk.utils.AppKeyUtils;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.stubs.PlayerApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Driving the player and hearing it through KWAPI, against the player's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends KwapiTestBase {
	/**
	 * Every intent action the tests look for starts with this prefix; lastBroadcast and send add
	 * the suffix.
	 */
	private static final String ACTION = "cn.zenrevik.kwmusicauto.action.";

	private static Music song(long rid, String name, String artist, int duration) {
		Music music = new Music();
		music.rid = rid;
		music.name = name;
		music.artist = artist;
		// The album is derived from the name, e.g. "一 album", and the three durations of 100, 200
		// and 300 let a duration identify its song.
		music.album = name + " album";
		music.duration = duration;
		return music;
	}

	private final List<Music> songs = List.of(song(1, "一", "甲", 100), song(2, "二", "乙", 200), song(3, "三", "丙", 300));

	/** A player bound through KWAPI, its list loaded, paused on the first song. */
	private PlayerApp boundPlayer() {
		PlayerApp player = new PlayerApp(app);
		player.playlist.addAll(songs);
		player.index = 0;
		player.status = PlayerApp.PAUSE;
		// The player is left paused and running; bind plus idle delivers the service connection
		// before the tests use it.
		player.running = true;
		api.registerConnectedListener(connected -> { });
		api.bindAutoSdkService();
		idle();
		return player;
	}

	private Intent lastBroadcast(String action) {
		List<Intent> intents = shadowOf(app).getBroadcastIntents();
		// Searched newest first, so a repeated action gives its latest intent.
		for (int i = intents.size() - 1; i >= 0; i--) {
			if ((ACTION + action).equals(intents.get(i).getAction())) {
				return intents.get(i);
			}
		}
		return null;
	}

	private Intent nextActivity() {
		// Each call consumes one recorded activity, so calls must follow the order the activities
		// were started in.
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void setUpMakesOneInstance() throws Exception {
		assertSame(api, KWAPI.getKWAPI());
		// A second createKWAPI returns the existing instance and keeps the first key, which is why
		// "test-key" is still in the install source.
		assertSame(api, KWAPI.createKWAPI(app, "other"));
		assertEquals(AppInfo.VERSION_NAME + "_test-key.apk", AppInfo.INSTALL_SOURCE);
		assertFalse(AppInfo.DEVICE_ID.isEmpty());
		assertEquals(new File(app.getFilesDir(), "autosdk"), AppKeyUtils.storageRoot);

		// With the singleton cleared, getKWAPI throws, and its message names createKWAPI.
		clearStatic(KWAPI.class, "mKwapi");
		try {
			KWAPI.getKWAPI();
			fail();
		} catch (UnsupportedOperationException e) {
			assertTrue(e.getMessage().contains("createKWAPI"));
		}
	}

	@Test
	public void connectsToThePlayer() {
		// Only constructing PlayerApp is needed for the bind to succeed and report true.
		new PlayerApp(app);
		List<Boolean> events = new ArrayList<>();
		api.registerConnectedListener(events::add);
		assertTrue(api.bindAutoSdkService());
		idle();
		assertEquals(List.of(true), events);
		assertTrue(api.isKuwoLogin());

		api.unbindAutoSdkService();
		// Unbinding passes the singleton connection back to the context.
		assertTrue(shadowOf(app).getUnboundServiceConnections().contains(AutoSdkServiceConnection.getInstance()));
	}

	@Test
	public void readsThePlayersState() {
		// Before any bind the reads give defaults; sizeNowPlayingList gives -2, unlike the 0 of an
		// empty but bound list.
		assertEquals(PlayerStatus.INIT, api.getPlayerStatus());
		assertEquals(0, api.getCurrentPos());
		assertEquals(0, api.getCurrentMusicDuration());
		assertNull(api.getNowPlayingMusic());
		assertNull(api.getNowPlayingMusicList());
		assertEquals(-2, api.sizeNowPlayingList());
		assertFalse(api.isKuwoRunning());
		assertFalse(api.isKuwoLogin());
		assertTrue(api.getFavoriteMusics().isEmpty());

		PlayerApp player = boundPlayer();
		player.index = 1;
		player.position = 42000;
		Music favourite = song(9, "九", "辛", 90);
		favourite.filePath = "/sdcard/nine.mp3";
		player.favourites.add(favourite);
		assertEquals(PlayerStatus.PAUSE, api.getPlayerStatus());
		assertEquals(42000, api.getCurrentPos());
		// Index 1 is the second song, whose duration is 200.
		assertEquals(200, api.getCurrentMusicDuration());
		assertEquals("二", api.getNowPlayingMusic().name);
		assertEquals(3, api.getNowPlayingMusicList().get(2).rid);
		assertEquals(3, api.sizeNowPlayingList());
		assertTrue(api.isKuwoRunning());
		assertTrue(api.isKuwoLogin());
		Music read = api.getFavoriteMusics().get(0);
		assertEquals("九", read.name);
		assertEquals("/sdcard/nine.mp3", read.filePath);
		assertEquals(9, read.rid);

		PlayerStatus[] statuses = {PlayerStatus.INIT, PlayerStatus.PLAYING, PlayerStatus.BUFFERING, PlayerStatus.PAUSE,
				PlayerStatus.STOP, PlayerStatus.INIT};
		// Codes 0 to 4 map to the statuses in order; an unknown code such as 7 falls back to INIT.
		int[] codes = {0, 1, 2, 3, 4, 7};
		for (int i = 0; i < codes.length; i++) {
			player.status = codes[i];
			assertEquals(statuses[i], api.getPlayerStatus());
		}
		player.running = false;
		assertFalse(api.isKuwoRunning());
	}

	@Test
	public void controlsThePlayerOverTheBinder() {
		PlayerApp player = boundPlayer();
		api.playControlSeek(30000);
		assertEquals(30000, player.position);
		// A seek to 0 leaves the position at 30000.
		api.playControlSeek(0);
		assertEquals(30000, player.position);

		AutoSdkServiceConnection connection = AutoSdkServiceConnection.getInstance();
		assertTrue(connection.play("app"));
		assertEquals(PlayerApp.PLAYING, player.status);
		assertTrue(connection.pause("app"));
		assertEquals(PlayerApp.PAUSE, player.status);
		assertTrue(connection.playNext("app"));
		assertEquals(1, player.index);
		assertTrue(connection.playPre("app"));
		// From index 1, two steps back go to 0 and then wrap to the last song, index 2.
		assertTrue(connection.playPre("app"));
		assertEquals(2, player.index);
		// The mode is sent as the string "3" and reaches the player as the int 3.
		assertTrue(connection.setPlayMode("app", "3"));
		assertEquals(3, player.playMode);
		connection.sendCollectionParams("{\"from\":\"car\"}");
		assertEquals("{\"from\":\"car\"}", player.collectionParams);

		List<CollectStatus> statuses = new ArrayList<>();
		api.collectMusic(true, statuses::add);
		api.collectMusic(true, statuses::add);
		player.index = 0;
		player.favouriteLimit = 1;
		// In order: the first collect of song 三 succeeds, the repeat fails, song 一 with a limit of
		// 1 hits the limit, logged out gives FAILED_NOTLOGIN, and an empty list gives DATA_EMPTY.
		api.collectMusic(true, statuses::add);
		player.loggedIn = false;
		api.collectMusic(true, statuses::add);
		player.loggedIn = true;
		api.clearPlayList();
		assertEquals(0, api.sizeNowPlayingList());
		api.collectMusic(true, statuses::add);
		assertEquals(List.of(CollectStatus.SUCCESS, CollectStatus.FAILED, CollectStatus.FAILED_LIMIT,
				CollectStatus.FAILED_NOTLOGIN, CollectStatus.DATA_EMPTY), statuses);
		assertEquals("三", player.favourites.get(0).name);
	}

	@Test
	public void controlsThePlayerByBroadcast() {
		PlayerApp player = boundPlayer();
		api.setPlayState(PlayState.STATE_PLAY);
		idle();
		assertEquals(PlayerApp.PLAYING, player.status);
		api.setPlayState(PlayState.STATE_NEXT, 5);
		idle();
		assertEquals(1, player.index);
		// The level and the key from createKWAPI ride along as extras on the media-button
		// broadcast.
		assertEquals(5, lastBroadcast("MEDIA_BUTTON").getIntExtra("kuwo_level", 0));
		assertEquals("test-key", lastBroadcast("MEDIA_BUTTON").getStringExtra("kuwo_key"));
		api.setPlayState(app, PlayState.STATE_PRE);
		api.setPlayState(app, PlayState.STATE_PAUSE, 1);
		idle();
		// From index 1, the previous song is index 0, now paused.
		assertEquals(0, player.index);
		assertEquals(PlayerApp.PAUSE, player.status);
		api.setPlayMode(PlayMode.MODE_ALL_RANDOM);
		idle();
		assertEquals(OnPlayerModeListener.MODE_ALL_RANDOM, player.playMode);

		api.collectMusic(true);
		idle();
		assertEquals(1, player.favourites.size());
		api.collectMusic(false);
		idle();
		// collectMusic(false) removes the current song that collectMusic(true) added;
		// setFavoriteSong then adds song 一 again.
		assertTrue(player.favourites.isEmpty());
		api.setFavoriteSong(app);
		idle();
		assertEquals("一", player.favourites.get(0).name);

		api.openLyrics(true);
		assertTrue(lastBroadcast("OPEN_LYRICS").getBooleanExtra("OPEN", false));
		api.openPlayingList(false);
		assertFalse(lastBroadcast("OPEN_PLAYING_LIST").getBooleanExtra("OPEN", true));
		// The broadcast is aimed at the player's package.
		assertEquals(PlayerApp.PACKAGE, lastBroadcast("OPEN_PLAYING_LIST").getPackage());
		api.setFullScreen(true);
		assertTrue(lastBroadcast("SET_FULL_SCREEN").getBooleanExtra("key_full_screen", false));
		api.openOrCloseToast(true);
		api.openToast(app);
		api.closeToast(app);
		assertNotNull(lastBroadcast("OPEN_TOAST"));
		assertNotNull(lastBroadcast("CLOSE_TOAST"));
		api.MvPause();
		api.MvStart();
		api.MvPlayNext();
		api.MvPlayPre();
		api.exitMvFragment();
		for (String action : new String[] {"MVPAUSE", "MVPLAY", "MVPLAYNEXT", "MVPLAYPRE", "EXIMVFRAGMENT"}) {
			assertNotNull(action, lastBroadcast(action));
		}

		api.exitAPP();
		idle();
		assertFalse(player.running);
		assertEquals(PlayerApp.STOP, player.status);
		// the player's EXIT makes the library unbind
		assertFalse(api.isKuwoRunning());
	}

	@Test
	public void opensThePlayer() {
		api.startAPP(true);
		Intent start = nextActivity();
		assertEquals(ACTION + "STARTAPP", start.getAction());
		// startAPP(true) asks for auto play in the foreground and passes the key.
		assertTrue(start.getBooleanExtra("auto_play", false));
		assertFalse(start.getBooleanExtra("enter_background", true));
		assertEquals("test-key", start.getStringExtra("kuwo_key"));
		api.openFavoriteMusics(app);
		assertEquals(ACTION + "OPEN_FAVORITE_MUSIC", nextActivity().getAction());
		api.openDownloadMusics(app);
		assertEquals(ACTION + "OPEN_DOWNLOAD_MUSIC", nextActivity().getAction());
		api.randomPlayMusic();
		assertEquals(ACTION + "RANDOM_PLAY_MUSIC", nextActivity().getAction());

		api.playBackGroundMusic();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals("cn.zenrevik.service.MainService", service.getComponent().getClassName());
		// Background play starts the player's service with the action in the "playbg" extra.
		assertEquals(ACTION + "PLAY_RECOMMENDED_MUSIC", service.getStringExtra("playbg"));
	}

	@Test
	public void playsAListStartedOrBroadcast() throws Exception {
		PlayerApp player = boundPlayer();
		player.running = false;
		// With the player not running, the list goes out as an activity intent whose JSON carries
		// each artist under "singer".
		api.playMusic(songs, 1, false, true);
		Intent intent = shadowOf(app).peekNextStartedActivity();
		assertEquals(ACTION + "vip.PLAY_ALL_MUSIC", intent.getAction());
		assertTrue(intent.getBooleanExtra("enter_background", false));
		assertFalse(intent.getBooleanExtra("replace_play_list", true));
		JSONArray json = new JSONArray(intent.getStringExtra("music_all_list_key"));
		assertEquals(3, json.length());
		assertEquals("乙", json.getJSONObject(1).getString("singer"));
		// The player takes the recorded start intent and acts on it, and idle lets it report back
		// as running and playing song 二.
		player.takeStartedActivities();
		idle();
		assertTrue(player.running);
		assertEquals("二", api.getNowPlayingMusic().name);
		assertEquals(PlayerStatus.PLAYING, api.getPlayerStatus());

		// running: a broadcast to the player
		api.playMusic(songs.subList(2, 3), 0, false, false, true);
		// Now running, the player gets a broadcast and no activity starts; the one song replaces
		// the list.
		assertNull(nextActivity());
		assertTrue(lastBroadcast("vip.PLAY_ALL_MUSIC").getBooleanExtra("replace_play_list", false));
		idle();
		assertEquals(1, api.sizeNowPlayingList());
		assertEquals("三", api.getNowPlayingMusic().name);

		api.playMusicReplacePlayList(songs, 2, false, true);
		idle();
		assertEquals(3, api.sizeNowPlayingList());
		assertEquals("三", api.getNowPlayingMusic().name);

		api.playMusic(app, songs, 0, true, false, false);
		assertFalse(nextActivity().getBooleanExtra("enter_background", true));

		int broadcasts = shadowOf(app).getBroadcastIntents().size();
		// Index 3 is past the end of the three-song list, so nothing is started and nothing is
		// broadcast.
		api.playMusic(songs, 3, false, true);
		assertNull(nextActivity());
		assertEquals(broadcasts, shadowOf(app).getBroadcastIntents().size());
	}

	@Test
	public void playsByQueryStartedOrBroadcast() {
		PlayerApp player = boundPlayer();
		player.running = false;
		api.playLocalMusic("/sdcard/a.mp3");
		assertEquals("/sdcard/a.mp3", nextActivity().getStringExtra("source"));
		api.playClientMusics("一", "甲", null);
		assertEquals("甲", nextActivity().getStringExtra("singer"));
		api.playClientMusics(app, false, "二", null, null);
		assertEquals("二", nextActivity().getStringExtra("name"));
		api.playClientMusicsByLrc(app, false, "歌词");
		assertEquals("歌词", nextActivity().getStringExtra("music_lrc"));
		api.playClientMusicsByTheme("驾驶");
		assertEquals("驾驶", nextActivity().getStringExtra("music_theme"));

		player.running = true;
		api.playLocalMusic(app, false, "/sdcard/b.mp3");
		api.playClientMusics(app, false, "三", null, null);
		api.playClientMusicsByLrc(app, false, "另一句");
		api.playClientMusicsByTheme(app, false, "夜晚");
		assertNull(nextActivity());
		List<String> sent = new ArrayList<>();
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ((ACTION + "SEARCH_MUSIC").equals(intent.getAction())) {
				sent.add(intent.getStringExtra("source") + intent.getStringExtra("name")
						+ intent.getStringExtra("music_lrc") + intent.getStringExtra("music_theme"));
			}
		}
		// Four extras joined as text, "null" where absent, show that each broadcast carries only
		// its own query field.
		assertEquals(List.of("/sdcard/b.mp3nullnullnull", "null三nullnull", "nullnull另一句null", "nullnullnull夜晚"), sent);
		// With true as the second argument, the call starts an activity even though the player is
		// running.
		api.playClientMusicsByTheme(app, true, "夜晚");
		assertEquals("夜晚", nextActivity().getStringExtra("music_theme"));

		api.searchAndPlayMusicBySongListId("201", "8");
		Intent byId = nextActivity();
		assertEquals("201", byId.getStringExtra("song_list_id"));
		// The digest travels as a Serializable extra holding the string "8".
		assertEquals("8", byId.getSerializableExtra("digest"));

		ListItem list = new ListItem();
		list.setId("201");
		list.setName("开车 & 听的歌");
		list.setDigest("8");
		list.setDescript("上路#1");
		api.playAlbum(list);
		Intent play = nextActivity();
		assertEquals(ACTION + "PLAY_ALBUM", play.getAction());
		// playAlbum writes the item's fields into the URI query. getQueryParameter decodes them,
		// so '&', '#' and spaces round-trip, while a null image URL arrives as the text "null".
		assertEquals(List.of("201", "开车 & 听的歌", "list", "null", "8", "上路#1"),
				query(play.getData(), "id", "name", "qukuItemType", "imageUrl", "digest", "descript"));
		AlbumItem album = new AlbumItem();
		album.setId("301");
		album.setName("A=B");
		album.setArtist("林川");
		album.setPublish("2024 春");
		api.playAlbum(album);
		assertEquals(List.of("A=B", "林川", "2024 春"), query(nextActivity().getData(), "name", "artist", "publish"));
	}

	private static List<String> query(Uri uri, String... names) {
		List<String> values = new ArrayList<>();
		for (String name : names) {
			values.add(uri.getQueryParameter(name));
		}
		return values;
	}

	/** Every listener, recording what it heard. */
	private final List<Object> heard = new ArrayList<>();

	private void registerAll() {
		api.registerPlayEndListener(type -> heard.add(type));
		// Recorded as status, then rid, name and collected joined as text, e.g. "PLAYING:2二false".
		api.registerPlayerStatusListener((status, music) -> heard.add(status + ":" + (music == null ? null
				: music.rid + music.name + music.collected)));
		api.registerPlayerModeListener(mode -> heard.add("mode" + mode));
		api.registerEnterListener(() -> heard.add("enter"));
		api.registerExitListener(() -> heard.add("exit"));
		api.registerKuwoRunStateChangeListener(app, state -> heard.add(state));
		api.registerPlayClientMusicsListener((status, musics) -> heard.add(status + ":" + musics.size()));
		api.registerAudioFocusChangeListener((status, mv) -> heard.add(status + ":" + mv));
		api.registerMVStateListener((state, music) -> heard.add("mv" + state + (music == null ? "" : music.name)));
		api.registerPlayFailedListener((message, music) -> heard.add(message + (music == null ? "" : music.name)));
		api.registerPlayPaySongListener((type, music) -> heard.add("pay" + type + (music == null ? "" : music.name)));
	}

	private void send(String action, Object... extras) {
		Intent intent = new Intent(ACTION + action);
		// Extras come in key, value pairs; the value's type picks the putExtra overload, and a
		// Music goes in as Serializable.
		for (int i = 0; i < extras.length; i += 2) {
			String key = (String) extras[i];
			Object value = extras[i + 1];
			if (value instanceof Integer) {
				intent.putExtra(key, (Integer) value);
			} else if (value instanceof Boolean) {
				intent.putExtra(key, (Boolean) value);
			} else if (value instanceof Long) {
				intent.putExtra(key, (Long) value);
			} else if (value instanceof Music) {
				intent.putExtra(key, (java.io.Serializable) value);
			} else {
				intent.putExtra(key, (String) value);
			}
		}
		app.sendBroadcast(intent);
		// idle delivers the broadcast to the registered receivers before send returns.
		idle();
	}

	@Test
	public void hearsThePlayersEvents() {
		PlayerApp player = boundPlayer();
		registerAll();
		api.setPlayState(PlayState.STATE_NEXT);
		idle();
		// STATE_NEXT is heard twice: as a user end, then as playing song 2.
		assertEquals(List.of(PlayEndType.END_USER, "PLAYING:2二false"), heard);
		api.setPlayMode(PlayMode.MODE_SINGLE_CIRCLE);
		api.exitAPP();
		idle();
		// MODE_SINGLE_CIRCLE is reported as mode 0, and exiting gives the exit callback and the
		// EXIT run state.
		assertEquals(List.of("mode0", "exit", KuwoRunState.EXIT), heard.subList(2, 5));
		api.startAPP(false);
		player.takeStartedActivities();
		idle();
		assertEquals(List.of("enter", KuwoRunState.FOREGROUND), heard.subList(5, 7));
	}

	@Test
	public void mapsTheValuesOfEachEvent() {
		registerAll();
		send("PLAY_END", "ENDTYPE", 0);
		// ENDTYPE 0 maps to END_COMPLETE and 2 to END_ERROR.
		send("PLAY_END", "ENDTYPE", 2);
		send("PLAYER_STATUS", "PLAYERSTATUS", 2, "play_music_rid", 7L, "play_music_name", "七",
				"play_music_collect_state", true);
		send("PLAYER_STATUS", "PLAYERSTATUS", 4);
		send("PLAYER_STATUS", "PLAYERSTATUS", 3);
		// A status without music extras reports null music; the unknown status 9 maps to INIT.
		send("PLAYER_STATUS", "PLAYERSTATUS", 9);
		send("RUNSTATE_CHANGED", "run_state", 1);
		// run_state 1 maps to BACKGROUND and 9 to FOREGROUND.
		send("RUNSTATE_CHANGED", "run_state", 9);
		send("PLAY_CLIENT_MUSICS", "play_client_musics_search_state", 1, "play_client_musics_search_json",
				"[{\"rid\":1,\"name\":\"一\"},{\"rid\":2,\"name\":\"二\"}]");
		send("PLAY_CLIENT_MUSICS", "play_client_musics_search_state", 1, "play_client_musics_search_json", "[]");
		send("PLAY_CLIENT_MUSICS", "play_client_musics_search_state", 0);
		// An empty array gives NONE and states 0 and -1 give FAILED and CANCLE, each with size 0,
		// so the listener never gets null.
		send("PLAY_CLIENT_MUSICS", "play_client_musics_search_state", -1);
		send("AUDIOFOCUS", "play_client_audio_focus_state", 1);
		send("AUDIOFOCUS", "play_client_audio_focus_state", 2, "play_client_play_mv", true);
		// State 1 is heard as a loss, and state 2 as a gain with the MV flag. State 3 is not heard
		// at all.
		send("AUDIOFOCUS", "play_client_audio_focus_state", 3);
		send("MVSTATE", "STATUS", OnPlayMVStateListener.MV_STATE_PAUSE, "music", songs.get(0));
		send("PLAYSTATE", "play_failed_msg", "no network", "music", songs.get(1));
		send("ACTION_PLAYING_PAY_SONG", "FLAG_PAY_SONG_TYPE", 2, "play_music_name", "三");
		// A pay broadcast with no extras is heard as type 1 with no song.
		send("ACTION_PLAYING_PAY_SONG");
		assertEquals(List.of(PlayEndType.END_COMPLETE, PlayEndType.END_ERROR, "BUFFERING:7七true", "STOP:null",
				"PAUSE:null", "INIT:null", KuwoRunState.BACKGROUND, KuwoRunState.FOREGROUND, "SUCCESS:2", "NONE:0",
				"FAILED:0", "CANCLE:0", "AUDIOFOCUS_LOSS:false", "AUDIOFOCUS_GAIN:true", "mv3一", "no network二",
				"pay2三", "pay1"), heard);
	}

	@Test
	public void stopsHearingAfterUnregister() {
		registerAll();
		api.unRegisterPlayEndListener();
		api.unRegisterPlayerStatusListener();
		api.unRegisterPlayerModeListener();
		api.unRegisterEnterListener();
		api.unRegisterExitListener();
		api.unRegisterKuwoRunStateChangeListener(app);
		api.unRegisterPlayClientMusicsListener();
		api.unRegisterAudioFocusChangeListener();
		// These misspelled names are the API's real method names and must be called as spelled.
		api.unReegisterMVStateListener(app);
		api.unRegistenerPlayFailedListener();
		api.unregisterPlayPaySongListener(app);
		sendOneOfEach();
		assertEquals(List.of(), heard);

		registerAll();
		send("ENTER");
		send("EXIT");
		assertEquals(List.of("enter", "exit"), heard);
		api.unBindKuWoApp();
		heard.clear();
		sendOneOfEach();
		// unBindKuWoApp leaves the enter, exit, run state, MV and failure listeners
		assertEquals(List.of("enter", "exit", KuwoRunState.EXIT, "mv0", "x"), heard);
	}

	private void sendOneOfEach() {
		send("PLAY_END", "ENDTYPE", 1);
		send("PLAYER_STATUS", "PLAYERSTATUS", 1);
		send("PLAYER_MODE", "PLAYERMODE", 2);
		send("ENTER");
		send("EXIT");
		// run_state 2 maps to EXIT.
		send("RUNSTATE_CHANGED", "run_state", 2);
		send("PLAY_CLIENT_MUSICS", "play_client_musics_search_state", 0);
		send("AUDIOFOCUS", "play_client_audio_focus_state", 1);
		send("MVSTATE", "STATUS", 0);
		send("PLAYSTATE", "play_failed_msg", "x");
		send("ACTION_PLAYING_PAY_SONG", "FLAG_PAY_SONG_TYPE", 1);
	}

	@Test
	public void extendedSettingsAndPagesAreNotSupported() {
		api.setSettingValue(SettingMode.Mode.SOUND_EFFECT, SettingMode.SOUND_EFFECT.AET_BEAUTY_SOUND, true);
		assertEquals("本版本暂不支持！", ShadowToast.getTextOfLatestToast());
		// Unsupported settings show a toast and read back as 0. Each of the five page calls below
		// also shows one, six in total.
		assertEquals(0, api.getSettingValue(SettingMode.Mode.SOUND_EFFECT, SettingMode.SOUND_EFFECT.AET_BEAUTY_SOUND));
		api.showAlbumList(AlbumMode.PAGE_RADIO, null);
		api.showSingerCategoryList(1, null);
		api.showSingerList(1, new ListItem(), null, null);
		api.showPadHomeList(1, null);
		api.showArtistSongList(1, new ListItem(), null);
		assertEquals(6, ShadowToast.shownToastCount());
	}
}
