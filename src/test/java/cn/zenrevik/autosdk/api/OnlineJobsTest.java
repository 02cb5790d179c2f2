/*
 * Drives KWAPI's network jobs end to end against OnlineServers: searching, fetching lyrics and
 * picture URLs, loading and displaying pictures, and browsing the catalogue. A fresh server set
 * starts before and stops after each test, and stopping it partway through a test is how the
 * failure paths are reached. Listeners are called back on the main looper, so each test records
 * what it hears in a small collector and waits with an await overload until a status, an answer or
 * a set number of calls has arrived.
 */
package cn.zenrevik.autosdk.api;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zenrevik.autosdk.BillboardItem;
import cn.zenrevik.autosdk.HeadPicLoadTask;
import cn.zenrevik.autosdk.ImageCache;
import cn.zenrevik.autosdk.ImageLoader;
import cn.zenrevik.autosdk.ImageOptions;
import cn.zenrevik.autosdk.ImageTarget;
import cn.zenrevik.autosdk.ResultCode;
import cn.zenrevik.autosdk.SdkConstants;
import cn.zenrevik.autosdk.SongListItem;
import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.bean.notproguard.CategoryListInfo;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.stubs.OnlineServers;
import cn.zenrevik.stubs.PlayerApp;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search, lyrics, pictures and browsing through KWAPI, against the servers' stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineJobsTest extends KwapiTestBase {
	private OnlineServers servers;

	@Before
	public void startServers() throws Exception {
		servers = new OnlineServers().start();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** What a search reported: its status, timeout flag and the song names found. */
	private static final class SearchResult implements OnSearchListener {
		/**
		 * status is assigned last in searchFinshed, so once await sees it non-null, names and
		 * timeout are already filled in.
		 */
		SearchStatus status;
		boolean timeout;
		List<String> names = new ArrayList<>();

		@Override
		public void searchFinshed(SearchStatus status, boolean first, List<Music> musics, boolean timeout) {
			// Every search here is expected to report in a single callback marked as the first.
			assertTrue(first);
			// On failure musics may be null, which leaves names empty.
			if (musics != null) {
				for (Music music : musics) {
					names.add(music.name);
				}
			}
			this.timeout = timeout;
			this.status = status;
		}
	}

	private static SearchResult await(SearchResult result) throws InterruptedException {
		await(() -> result.status != null);
		return result;
	}

	@Test
	public void searchesByEachMode() throws Exception {
		SearchResult result = new SearchResult();
		// With both a name and an artist, only the matching song comes back.
		api.searchOnlineMusic("夜路", "林川", null, result);
		assertEquals(List.of("夜路"), await(result).names);
		assertEquals(SearchStatus.SUCCESS, result.status);

		// an artist alone is searched as the artist
		api.searchOnlineMusic(null, "The Drivers", null, result = new SearchResult());
		assertEquals(List.of("Open Road", "Midnight Radio"), await(result).names);

		api.searchOnlineMusicBylrc("收音机", result = new SearchResult());
		assertEquals(List.of("夜路"), await(result).names);

		api.searchOnlineMusicByTheme("驾驶", result = new SearchResult());
		assertEquals(List.of("夜路", "Open Road", "归途"), await(result).names);

		// The single-argument overload searches by keyword and finds songs by that word alone.
		api.searchOnlineMusic("highway", result = new SearchResult());
		assertEquals(List.of("Open Road", "Midnight Radio"), await(result).names);
	}

	@Test
	public void searchFailsOnEmptyInputNoHitsAndServerDown() throws Exception {
		SearchResult result = new SearchResult();
		// Null name plus an empty artist gives FAILED with timeout false.
		api.searchOnlineMusic(null, "", null, result);
		assertEquals(SearchStatus.FAILED, await(result).status);
		assertFalse(result.timeout);

		api.searchOnlineMusicBylrc("", result = new SearchResult());
		assertEquals(SearchStatus.FAILED, await(result).status);

		// No hits is also FAILED, but timeout stays false, which sets it apart from the server
		// being down below.
		api.searchOnlineMusic("没有这首歌", result = new SearchResult());
		assertEquals(SearchStatus.FAILED, await(result).status);
		assertFalse(result.timeout);

		servers.stop();
		// With the servers stopped the search still finishes, as FAILED with timeout true.
		api.searchOnlineMusicByTheme("驾驶", result = new SearchResult());
		assertEquals(SearchStatus.FAILED, await(result).status);
		assertTrue(result.timeout);
	}

	private static Music song(long rid, String name, String artist, String album) {
		Music music = new Music();
		music.rid = rid;
		music.name = name;
		music.artist = artist;
		music.album = album;
		return music;
	}

	/** The calls a lyrics request made, in order. */
	private static final class LyricsCalls implements OnGetLyricsListener {
		/**
		 * The calls are kept in order; lyricsOf waits for exactly two, the start plus one outcome.
		 */
		final List<String> calls = new ArrayList<>();
		String lyrics;

		public void sendSyncNotice_LyricsStart(Music music) {
			calls.add("start");
		}

		public void sendSyncNotice_LyricsFinished(Music music, String lyrics) {
			this.lyrics = lyrics;
			calls.add("finished");
		}

		public void sendSyncNotice_LyricsFailed(Music music) {
			calls.add("failed");
		}

		public void sendSyncNotice_LyricsNone(Music music) {
			calls.add("none");
		}
	}

	private LyricsCalls lyricsOf(Music music) throws InterruptedException {
		LyricsCalls calls = new LyricsCalls();
		api.getLyrics(music, calls);
		await(() -> calls.calls.size() == 2);
		return calls;
	}

	/** A proxy in front of the servers that answers in 16 s, each pause within a read's 15 s limit. */
	private static HttpServer slowProxy(int serversPort) throws IOException {
		// Port 0 lets the system pick a free port, which is read back from getAddress.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		proxy.createContext("/", exchange -> {
			// The library uses this server as an HTTP proxy, so the request URI is absolute. It is
			// fetched again through the real servers, and the body is held before the delays
			// start.
			byte[] body = exchange.getRequestURI().toURL().openConnection(
					new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", serversPort))).getInputStream().readAllBytes();
			try {
				Thread.sleep(8000);
				// Headers go out only after the first pause, so the client waits through both
				// pauses before the body arrives.
				exchange.sendResponseHeaders(200, body.length);
				Thread.sleep(8000);
			} catch (InterruptedException e) {
				// Wrapped because the handler may only throw IOException.
				throw new IOException(e);
			}
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		proxy.start();
		return proxy;
	}

	@Test
	public void fetchesLyrics() throws Exception {
		LyricsCalls calls = lyricsOf(song(1002, "Open Road", "The Drivers", "Highway Songs"));
		assertEquals(List.of("start", "finished"), calls.calls);
		assertTrue(calls.lyrics, calls.lyrics.contains("[00:07.20]Engine humming keeps the time"));

		assertEquals(List.of("start", "none"), lyricsOf(song(1005, "归途", "苏晓", "归途")).calls);

		// lyrics that take 16 s to arrive, past the task's 15 s limit, are still only finished
		String serversPort = System.getProperty("http.proxyPort");
		// The library's requests go to the HTTP proxy named by http.proxyPort. Pointing that at
		// the slow proxy delays only the request made inside the try.
		HttpServer slow = slowProxy(Integer.parseInt(serversPort));
		System.setProperty("http.proxyPort", String.valueOf(slow.getAddress().getPort()));
		try {
			assertEquals(List.of("start", "finished"), lyricsOf(song(1003, "海风", "林川", "城市灯火")).calls);
		} finally {
			slow.stop(0);
			// Restored in finally, so a failed assertion does not leave later requests pointed at
			// a stopped proxy.
			System.setProperty("http.proxyPort", serversPort);
		}

		servers.stop();
		// With the servers down, the listener hears start and then failed.
		assertEquals(List.of("start", "failed"), lyricsOf(song(1001, "夜路", "林川", "城市灯火")).calls);
	}

	@Test
	public void fetchesSongPictureUrls() throws Exception {
		List<Object> results = new ArrayList<>();
		OnGetSongImgUrlListener listener = new OnGetSongImgUrlListener() {
			public void onGetSongImgUrlSucessed(Music music, String url) {
				results.add(url);
			}

			public void onGetSongImgUrlFailed(Music music, int code) {
				results.add(code);
			}
		};
		api.getSongPicUrl(song(1003, "海风", "林川", "城市灯火"), listener);
		// Waiting after each call keeps the results list in call order.
		await(() -> results.size() == 1);
		api.getSongPicUrl(song(1006, "Midnight Radio", "The Drivers", "Highway Songs"), listener);
		await(() -> results.size() == 2);
		api.getSongPicUrl(null, listener);
		await(() -> results.size() == 3);
		// The second song has no picture on the server and gives GET_IMG_URL_EMPTY. A null song
		// gives GET_IMG_URL_SONG_EMPTY through the listener rather than an exception.
		assertEquals(List.of("http://img.musicco.example/pic/1003.png", OpCurMusicResult.GET_IMG_URL_EMPTY,
				OpCurMusicResult.GET_IMG_URL_SONG_EMPTY), results);
	}

	@Test
	public void loadsTheNowPlayingSongsPicture() throws Exception {
		PlayerApp player = new PlayerApp(app);
		player.playlist.add(song(1004, "Rain on Glass", "Mia Stone", "Grey Morning"));
		player.index = 0;
		api.registerConnectedListener(connected -> { });
		api.bindAutoSdkService();
		// Binding lets setMusicImg ask the player for its current song; idle delivers the
		// connection.
		idle();

		List<Object> calls = new ArrayList<>();
		// the song given only asks for the picture; the player's current song is loaded
		OnGetSongImgListener listener = new OnGetSongImgListener() {
			public void sendSyncNotice_HeadPicStart(Music music) {
				calls.add("start");
			}

			public void sendSyncNotice_HeadPicFinished(Music music, Bitmap bitmap) {
				calls.add(music.name);
				calls.add(bitmap);
			}

			public void sendSyncNotice_HeadPicFailed(Music music) {
				calls.add("failed");
			}

			public void sendSyncNotice_HeadPicNone(Music music) {
				calls.add("none");
			}
		};
		api.setMusicImg(song(1001, "夜路", "林川", "城市灯火"), listener);
		await(() -> calls.size() == 3);
		assertEquals("start", calls.get(0));
		assertEquals("Rain on Glass", calls.get(1));
		// Each server picture has its own colour, so the corner pixel shows which song's picture
		// arrived.
		assertEquals(0xFF7D3C98, ((Bitmap) calls.get(2)).getPixel(0, 0));

		// a cancelled task reports nothing
		calls.clear();
		// Results are posted to a main-looper Handler; cancel before run means run posts nothing,
		// which idle then confirms.
		HeadPicLoadTask task = new HeadPicLoadTask(song(1002, "Open Road", "The Drivers", "Highway Songs"),
				new Handler(Looper.getMainLooper()), listener);
		task.cancel();
		task.run();
		idle();
		assertEquals(List.of(), calls);
	}

	/** The colour the view shows at its corner; the default icon's is transparent. */
	private static int colour(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) : 0;
	}

	@Test
	public void displaysPicturesAndHoldsLoadingDuringAFling() throws Exception {
		ImageView view = new ImageView(app);
		Music music = song(1002, "Open Road", "The Drivers", "Highway Songs");
		api.displayImage(music, view, android.R.drawable.ic_media_play);
		// The placeholder icon is set at once, before any load finishes.
		assertNotNull(view.getDrawable());
		assertEquals(0, colour(view));
		await(() -> colour(view) == 0xFF2471A3);

		ImageView again = new ImageView(app);
		api.displayImage(music, again, android.R.drawable.ic_media_play);
		// A second view for the same song gets the very same drawable, taken from the memory cache
		// without another load.
		assertSame(view.getDrawable(), again.getDrawable());

		api.onScrollStateChanged(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		ImageView held = new ImageView(app);
		api.displayImage(song(1003, "海风", "林川", "城市灯火"), held, android.R.drawable.ic_media_play);
		// While flinging, loading is held. Half a second later the new view still shows the
		// placeholder.
		Thread.sleep(500);
		idle();
		assertEquals(0, colour(held));
		// The held load resumes through the listener from getScrollListener, so it and
		// api.onScrollStateChanged drive the same paused state.
		api.getScrollListener().onScrollStateChanged(null, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		await(() -> colour(held) == 0xFF17A589);

		// options with the memory cache off: the view gets the picture, the cache does not keep it
		ImageOptions options = ImageOptions.centerCrop(0);
		options.isEnabled = false;
		ImageView plain = new ImageView(app);
		ImageTarget target = new ImageTarget(plain, SdkConstants.ImageType.HEADPIC);
		Music other = song(1006, "Midnight Radio", "The Drivers", "Highway Songs");
		// Run on the test thread directly; idle then delivers the result the task posted to the
		// main looper.
		new HeadPicLoadTask(app, new Handler(Looper.getMainLooper()), other, target, options, new ImageLoader.Loader()).run();
		idle();
		assertNotEquals(0, colour(plain));
		// The cache key is built from rid, name, artist and album joined as text plus the target,
		// giving "1006Midnight Radio..." for this song.
		assertNull(ImageCache.getInstance().get(ImageLoader.buildCacheKey(other.rid + other.name + other.artist + other.album, target)));
	}

	/** What a browse call answered: the value given to onSuccess, or the error. */
	private static final class Answer implements OnGetBaseOnlineListener, OnGetBaseOnlineListListener,
			OnGetSongListListener {
		/**
		 * Exactly one of these is set per answer, and await stops at either.
		 */
		Object value;
		String error;

		public void onSuccess(BaseOnlineSection section) {
			value = section;
		}

		/**
		 * The raw List overload serves both list-returning listener interfaces.
		 */
		public void onSuccess(List list) {
			value = list;
		}

		public void onError(String result) {
			error = result;
		}
	}

	private static Answer await(Answer answer) throws InterruptedException {
		await(() -> answer.value != null || answer.error != null);
		return answer;
	}

	private static List<String> names(List<? extends BaseQukuItem> items) {
		List<String> names = new ArrayList<>();
		for (BaseQukuItem item : items) {
			names.add(item.getName());
		}
		return names;
	}

	private static List<String> songNames(Answer answer) {
		List<String> names = new ArrayList<>();
		for (Object music : (List<?>) answer.value) {
			names.add(((Music) music).name);
		}
		return names;
	}

	@Test
	public void browsesTheCatalogue() throws Exception {
		Answer top = new Answer();
		api.showTopList(7, top);
		List<BaseQukuItem> boards = ((BaseOnlineSection) await(top).value).getOnlineInfos();
		assertEquals(List.of("新歌榜", "热歌榜"), names(boards));

		Answer classify = new Answer();
		api.showClassifyList(7, classify);
		List<?> sections = (List<?>) await(classify).value;
		assertEquals(2, sections.size());
		List<BaseQukuItem> categories = ((BaseOnlineSection) sections.get(0)).getOnlineInfos();
		assertEquals(List.of("驾驶", "夜晚"), names(categories));

		Answer category = new Answer();
		// Each browse level takes an item returned by the one before: top list, then category,
		// then song list, then songs.
		api.showCategoryList(7, categories.get(0), category);
		List<BaseQukuItem> songLists = ((BaseOnlineSection) await(category).value).getOnlineInfos();
		assertEquals(List.of("开车听的歌", "长途驾驶"), names(songLists));
		assertTrue(songLists.get(0) instanceof SongListItem);
		assertEquals("http://img.musicco.example/pic/201b.jpg", songLists.get(0).getImageUrl());

		Answer songs = new Answer();
		api.showSongList(7, songLists.get(1), songs);
		assertEquals(List.of("Midnight Radio", "Open Road"), songNames(await(songs)));

		// showSongList also accepts a billboard item from the top list.
		api.showSongList(7, (BillboardItem) boards.get(1), songs = new Answer());
		assertEquals(List.of("Open Road", "夜路", "海风"), songNames(await(songs)));
		Music paid = (Music) ((List<?>) songs.value).get(2);
		assertEquals(1, paid.chargeType);
		// The third billboard song is paid, and its resource string was parsed with a FLAC entry
		// first.
		assertTrue(paid.resources.get(0).isFLAC());
	}

	@Test
	public void browsingReportsErrors() throws Exception {
		// a category the server does not know gives an empty page
		CategoryListInfo unknown = new CategoryListInfo();
		unknown.setId("999");
		unknown.setDigest("43");
		Answer answer = new Answer();
		api.showCategoryList(7, unknown, answer);
		assertNotNull(await(answer).error);

		SongListItem noList = new SongListItem();
		noList.setId("999");
		noList.setDigest("8");
		api.showSongList(7, noList, answer = new Answer());
		// A song list the server lacks gives the text "result code " followed by ResultCode.EMPTY.
		assertEquals("result code " + ResultCode.EMPTY, await(answer).error);

		// With the servers down, both top and classify lists report an error instead of hanging.
		servers.stop();
		api.showTopList(7, answer = new Answer());
		assertNotNull(await(answer).error);
		api.showClassifyList(7, answer = new Answer());
		assertNotNull(await(answer).error);
	}
}
