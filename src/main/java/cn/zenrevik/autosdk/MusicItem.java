/*
 * Holds one track parsed from online XML and converts it into the playback Music bean. The setters
 * normalise raw attribute strings such as hotness, karaoke mark, MV flag, MV quality and trend.
 * toMusic builds the Music once and caches it. After that first call, later setter changes reach
 * the cached Music only through the three fields that toMusic refreshes on each call.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.base.bean.Music;

/**
 * 音乐。
 */
public final class MusicItem extends BaseQukuItem {

	public final static String HSY_MARK = "好声音->";

	public static final int ERROR_STATE_PLAY = 1;
	public static final int ERROR_STATE_NETWORK = 2;

	/*
	 * 歌曲名称
	 */
	private String name;

	/*
	 * 歌曲ID
	 */
	private long rid = -1;

	/*
	 * 歌手
	 */
	private String artist;

	/*
	 * 所在专辑
	 */
	private String album;

	/*
	 * 歌曲格式
	 */
	private String format = null;

	/*
	 * 歌曲热度
	 */
	private int hot = -1;

	/*
	 * 歌曲时长
	 */
	private int duration;

	private String source = null;

	/*
	 * K歌标识
	 */
	private int kmark;

	private String extraA = "";
	private String extraB = "";

	private boolean hasMv = false;

	private String mvQuality = "";
	private int payFlag;
	
	private String minfo;
	
	private int extraCount = 0;

	private String audioId;
	private String floatAdId;

	private String extraC = "";
	private String trend = "";

	/**
	 * Built lazily by toMusic and reused by every later call.
	 */
	private Music cachedMusic;

	public MusicItem() {
		super("music");
	}

	public final Music toMusic() {
		// Only the first call copies name, artist, album, hotness, trend and resource info, so
		// later changes to those fields do not reach the cached Music.
		if (cachedMusic == null) {
			cachedMusic = new Music();
			cachedMusic.name = name;
			cachedMusic.album = album;
			cachedMusic.artist = artist;
			cachedMusic.duration = duration;
			cachedMusic.hasKalaok = kmark;
			cachedMusic.hasMv = hasMv;
			cachedMusic.hot = hot;
			cachedMusic.rid = rid;
			cachedMusic.source = source;
			cachedMusic.mvQuality = mvQuality;
			cachedMusic.mvIconUrl = getImageUrl();
			// trend is never null because setTrend maps null to "". A value starting with "u"
			// gives 1, "e" gives 0 and "d" gives -1; any other text leaves the Music trend
			// untouched.
			if (trend.startsWith("u")) {
				// up
				cachedMusic.trend = 1;
			} else if (trend.startsWith("e")) {
				// equal
				cachedMusic.trend = 0;
			} else if (trend.startsWith("d")) {
				// down
				cachedMusic.trend = -1;
			}
			cachedMusic.parseResourceStringFromQuku(minfo);
		}
		// These three are copied on every call, so later audio ID, ad ID and pay flag updates are
		// seen.
		cachedMusic.audioId = audioId;
		cachedMusic.floatAdId = floatAdId;
		cachedMusic.chargeType = payFlag;
		return cachedMusic;
	}

	/**
	 * 歌曲名称
	 */
	@Override
	public final String getName() {
		return this.name;
	}

	@Override
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * 歌手
	 */
	public final void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * 所在专辑
	 */
	public final void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * 歌曲时长
	 */
	public final void setDuration(int duration) {
		this.duration = duration;
	}

	public final void setKmark(String kmark) {
		// Starts from -1, so an empty or unparsable mark records -1 instead of keeping an older
		// value.
		this.kmark = -1;
		if (TextUtils.isEmpty(kmark)) {
			return;
		}
		try {
			this.kmark = Integer.parseInt(kmark);
		} catch (Exception e) {
		}
	}

	public final void setRid(long rid) {
		this.rid = rid;
	}

	public final void setFormat(String format) {
		this.format = format;
	}

	public final void setHot(String hot) {
		this.hot = -1;
		if (TextUtils.isEmpty(hot)) {
			return;
		}
		try {
			this.hot = Integer.parseInt(hot);
		} catch (Exception e) {
		}
	}

	/**
	 * 音乐资源信息
	 */
	public final void setSource(String source) {
		this.source = source;
	}

	public final void setHasMv(String hasMv) {
		// Only the text "1" counts as having an MV; null, "" or "0" all give false.
		this.hasMv = !TextUtils.isEmpty(hasMv) && "1".equalsIgnoreCase(hasMv);
	}

	public final void setMvQuality(String mvQuality) {
		if (mvQuality != null) {
			// Pipe separators become semicolons, so "a|b" becomes "a;b"; null is stored as null.
			mvQuality = mvQuality.replaceAll("\\|", ";");
		}
		this.mvQuality = mvQuality;
	}

	public final void setMinfo(String minfo) {
		this.minfo = minfo;
	}

	public final void setTrend(String trend) {
		if (trend != null) {
			this.trend = trend;
		} else {
			this.trend = "";
		}
	}

	public final void setAudioId(String audioId) {
		this.audioId = audioId;
	}

	public final void setFloatAdId(String floatAdId) {
		this.floatAdId = floatAdId;
	}

	
	public final void setPayFlag(int payFlag) {
		this.payFlag = payFlag;
	}
}
