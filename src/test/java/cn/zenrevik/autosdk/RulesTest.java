/*
 * Checks, one test each, the low-level rules the online and player jobs depend on, each with its
 * input built inline so the expected values can be traced by eye. It covers the encrypted search
 * query, Music surviving the generated proxy and stub, the resource-string parser and the file
 * cache's expiry and clean-up. It also covers the lyrics response parser and the XML catalogue
 * parser, including what each does with malformed values.
 */
package cn.zenrevik.autosdk;

import static org.junit.Assert.*;

import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;
import cn.zenrevik.autosdk.bean.notproguard.CategoryListInfo;
import cn.zenrevik.autosdk.bean.notproguard.MusicQuality;
import cn.zenrevik.autosdk.bean.notproguard.NetResource;
import cn.zenrevik.autosdk.utils.AppInfo;
import cn.zenrevik.autosdk.utils.AppKeyUtils;
import cn.zenrevik.autosdk.utils.CipherUtils;
import cn.zenrevik.autosdk.utils.Encryptor;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;
import cn.zenrevik.stubs.PlayerApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.Deflater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules the jobs rest on: signing, the binder's parcels, resource strings, the file cache and
 * the two response parsers.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Test
	public void signedQueryReadsBackWithTheSameKey() throws Exception {
		// Sets up the app values the query is built from, before the URL is made.
		AppInfo.initDeviceInfo(RuntimeEnvironment.getApplication(), "chan");
		String url = UrlBuilder.buildSearchUrl("夜路 mix", SearchMode.ALL, 2);
		assertTrue(url.startsWith(UrlBuilder.Host));
		// Everything after the host is the encrypted query; decoding it with Encryptor.SECRET_KEY
		// must give the plain query back. The word was URL-encoded before encryption, so "夜路 mix"
		// appears percent-encoded with '+' for the space, followed by the page number 2 and a page
		// size of 30.
		String query = CipherUtils.decode(url.substring(UrlBuilder.Host.length()), "UTF-8", Encryptor.SECRET_KEY);
		assertTrue(query, query.startsWith("user="));
		assertTrue(query, query.contains("&corp=musicco&"));
		assertTrue(query, query.endsWith("type=new_search&mode=all&word=" + URLEncoder.encode("夜路 mix", "utf-8") + "&pn=2&rn=30"));
	}

	@Test
	public void musicCrossesTheBinderThroughProxyAndStub() {
		PlayerApp player = new PlayerApp(RuntimeEnvironment.getApplication());
		// The assertion below shows that asInterface returned a proxy rather than the player
		// itself, so every call after it is marshalled through writeToParcel and CREATOR.
		AutoSdkAidlInterface proxy = AutoSdkAidlInterface.AutoSdkStub.asInterface(player);
		assertNotSame(player, proxy);
		try {
			// With an empty playlist the player gives no current song and an empty list, not null.
			assertNull(proxy.getCurrentMusic());
			assertTrue(proxy.getPlaylist().isEmpty());

			Music first = new Music();
			first.rid = 1001;
			first.name = "夜路";
			first.artist = "林川";
			first.duration = 215;
			first.hasMv = true;
			first.setCollected(true);
			Music second = new Music();
			second.name = "Open Road";
			second.filePath = "/sdcard/open.mp3";
			player.playlist.add(first);
			player.playlist.add(second);
			player.index = 0;

			Music current = proxy.getCurrentMusic();
			// The result is a copy rebuilt from the parcel, not the same object; album was never
			// set and comes back null.
			assertNotSame(first, current);
			assertEquals(1001, current.rid);
			assertEquals("夜路", current.name);
			assertEquals("林川", current.artist);
			assertNull(current.album);
			assertEquals(215, current.duration);
			assertTrue(current.hasMv);
			assertTrue(current.collected);
			List<Music> list = proxy.getPlaylist();
			assertEquals(2, list.size());
			assertEquals("Open Road", list.get(1).name);
			// The second song never set rid, so the default -1 survives the parcel and, with its
			// file path, makes isLocalFile true.
			assertEquals(-1, list.get(1).rid);
			assertTrue(list.get(1).isLocalFile());
		} catch (android.os.RemoteException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void resourceStringSkipsUnknownEntries() {
		Music music = new Music();
		// Four entries are given. lossless/flac is kept, "ultra" is not a MusicQuality,
		// "bitrate:x" is not a number, and high/mp3 is kept, so the count is 2, in input order.
		int count = music.parseResourceStringFromQuku(
				"quality:lossless,bitrate:1000,format:flac,size:30250000;quality:ultra,bitrate:1,format:mp3,size:1;"
						+ "quality:high,bitrate:x,format:mp3,size:2;quality:high,bitrate:128,format:mp3,size:3440640");
		assertEquals(2, count);
		NetResource lossless = music.resources.get(0);
		assertEquals(new NetResource(MusicQuality.LOSSLESS, 1000, MusicFormat.FLAC, 30250000), lossless);
		assertTrue(lossless.isFLAC());
		assertFalse(lossless.isEQ());
		assertEquals(new NetResource(MusicQuality.HIGH, 128, MusicFormat.MP3, 3440640), music.resources.get(1));
		// An empty string returns 0 and also empties the list the previous call filled.
		assertEquals(0, music.parseResourceStringFromQuku(""));
		assertTrue(music.resources.isEmpty());
	}

	@Test
	public void cacheKeepsAnEntryWithinItsLifetimeOnly() throws Exception {
		AppKeyUtils.init(RuntimeEnvironment.getApplication(), "chan");
		CacheManager cache = CacheManager.getInstance();
		// A key with a slash and non-ASCII characters must still map to one cache file that reads
		// back byte for byte; an unknown key reads as null.
		assertTrue(cache.put("TEST_CACHE", 60, 1, "a/b 歌", "text"));
		assertArrayEquals("text".getBytes(), cache.read("TEST_CACHE", "a/b 歌"));
		assertNull(cache.read("TEST_CACHE", "missing"));

		// A lifetime of 0 makes the entry expire at once. After the sleep it reads as null, yet
		// its file stays on disk until a later put cleans up.
		assertTrue(cache.put("TEST_CACHE", 0, 1, "old", new byte[] {1, 2}));
		Thread.sleep(20);
		assertNull(cache.read("TEST_CACHE", "old"));
		File old = CacheFileHelper.getCacheFile("TEST_CACHE", "old");
		assertTrue(old.exists());
		// the next put drops entries more than limit - 1 lifetimes past their end
		cache.put("TEST_CACHE", 0, 1, "new", new byte[] {3});
		// With limit 1, "old" is past its end and is deleted. "a/b 歌" is still inside its lifetime
		// and keeps its file.
		assertFalse(old.exists());
		assertTrue(CacheFileHelper.getCacheFile("TEST_CACHE", "a/b 歌").exists());
	}

	@Test
	public void lyricsParserReadsContentAndNone() throws Exception {
		String lrc = "[00:01.00]路灯一盏一盏往后退\n[00:06.50]second line";
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// Header lines end in CRLF, and the deflated lyrics follow straight after the last one
		// with no separator. lrcx=0 is the value accepted here; lrcx=2 is rejected below.
		body.write("TP=content\r\nlrcx=0\r\nname=x\r\n".getBytes());
		Deflater deflater = new Deflater();
		deflater.setInput(lrc.getBytes(StandardCharsets.UTF_8));
		deflater.finish();
		byte[] buffer = new byte[4096];
		// A single deflate call is enough because finish() was called and the input is far smaller
		// than the 4096-byte buffer; deflate returns the compressed length.
		body.write(buffer, 0, deflater.deflate(buffer));

		LyricsParser parser = new LyricsParser();
		assertTrue(parser.parse(body.toByteArray()));
		assertEquals(SdkConstants.ResponseType.CONTENT, parser.state);
		assertEquals(SdkConstants.LyricsFormat.LRC, parser.format);
		assertEquals(lrc, parser.text);

		// The same parser is reused. A TP=none response succeeds, sets NONE and clears the text
		// left by the previous parse.
		assertTrue(parser.parse("TP=none".getBytes()));
		assertEquals(SdkConstants.ResponseType.NONE, parser.state);
		assertNull(parser.text);

		assertFalse(parser.parse("TP=content\r\nlrcx=2\r\n".getBytes()));
		// A body that is not valid deflate data makes parse return false rather than throw.
		assertFalse(parser.parse("TP=content\r\nlrcx=0\r\nname=x\r\nnot deflated".getBytes()));
	}

	@Test
	public void xmlParserGroupsItemsIntoSections() throws Exception {
		// The input carries bad values on purpose. count="x" is not a number, an ad element sits
		// among the items, and the second song has rid "MUSIC_x" and duration "long".
		OnlineRootInfo root = OnlineXmlParser.parse("<?xml version=\"1.0\" encoding=\"utf-8\"?><root>"
				+ "<section name=\"排行榜\" type=\"billboard\" total=\"7\" count=\"x\">"
				+ "<Billboard id=\"16\" name=\"新歌榜\" digest=\"2\" intro=\"每周\"><tab id=\"3\" name=\"歌曲\" type=\"music\"/></Billboard>"
				+ "<ad id=\"9\"/></section>"
				+ "<section name=\"场景\"><new_list id=\"101\" name=\"驾驶\" digest=\"43\"/></section>"
				+ "<section name=\"歌曲\"><music rid=\"1001\" name=\"夜路\" artist=\"林川\" duration=\"215\" mvflag=\"1\""
				+ " trend=\"up\" minfo=\"quality:high,bitrate:128,format:mp3,size:1\" pay_flag=\"1\"/>"
				+ "<music rid=\"MUSIC_x\" name=\"bad\" duration=\"long\"/></section></root>");
		List<BaseOnlineSection> sections = root.getSections();
		assertEquals(3, sections.size());
		assertFalse(root.isEmpty());

		BillboardItem board = (BillboardItem) root.getFirstSection().getOnlineInfos().get(0);
		// The ad element is not counted; only the Billboard item is, so the size is 1.
		assertEquals(1, root.getFirstSection().getOnlineInfoSize());
		assertEquals(16, board.getId());
		assertEquals("每周", board.getDescript());
		assertEquals("歌曲", board.getTabs().get(0).getName());

		CategoryListInfo category = (CategoryListInfo) sections.get(1).getOnlineInfos().get(0);
		assertEquals(101, category.getId());
		// A category takes its section's name as its father name, and its digest stays a string.
		assertEquals("场景", category.getFatherName());
		assertEquals("43", category.getDigest());

		Music music = ((MusicItem) sections.get(2).getOnlineInfos().get(0)).toMusic();
		assertEquals(1001, music.rid);
		assertEquals("林川", music.artist);
		assertEquals(215, music.duration);
		assertTrue(music.hasMv);
		// trend "up" becomes 1, pay_flag becomes chargeType, and minfo goes through
		// parseResourceStringFromQuku into one resource.
		assertEquals(1, music.trend);
		assertEquals(1, music.chargeType);
		assertEquals(1, music.resources.size());
		Music bad = ((MusicItem) sections.get(2).getOnlineInfos().get(1)).toMusic();
		// The unreadable rid and duration fall back to -1 and 0 instead of failing the whole
		// parse.
		assertEquals(-1, bad.rid);
		assertEquals(0, bad.duration);

		// A root whose only section has no items reports empty.
		assertTrue(OnlineXmlParser.parse("<root><section name=\"x\"></section></root>").isEmpty());
	}
}
