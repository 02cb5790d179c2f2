/*
 * Holds one artist entry from online XML under the fixed type "artist". Its setters turn the count
 * and radio ID attributes from strings into ints. The string constants name attribute and page
 * types and are not read within this class.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

/**
 * 歌手。
 */
public final class ArtistItem extends BaseQukuItem {

	public static final String TYPE_IMAGE = "image";
	public static final String TYPE_ARTIST_PAGE = "artist_page";
	public static final String TYPE_INTRO = "intro";
	public static final String TYPE_RADIO_ID = "radio_id";
	public static final String TYPE_MUSIC_COUNT = "musiccnt";
	public static final String TYPE_ALBUM_COUNT = "albumcnt";
	public static final String TYPE_MV_COUNT = "mvcnt";

	public static String ARTIST_TYPE_MV = "mv";
	public static String ARTIST_TYPE_ALBUM = "album";
	public static String ARTIST_TYPE_MUSIC = "artist";

	private String digest = null;
	private String smallImage = null;
	private String description = null;
	private int albumCount = -1;
	private int musicCount = -1;
	private int radioId = 0;
	private int mvCount = 0;

	public ArtistItem() {
		super("artist");
	}

	/**
	 * 摘要
	 */
	public final void setDigest(String digest) {
		this.digest = digest;
	}

	/**
	 * Any value that is not a whole number, including null or "", stores 0 and replaces the
	 * initial -1; "12" stores 12. The MV and music count setters below follow the same rule.
	 */
	public final void setAlbumCount(String count) {
		int num = 0;
		try {
			num = Integer.parseInt(count);
		} catch (Exception e) {
			num = 0;
		}
		this.albumCount = num;
	}

	public final void setMvCount(String count) {
		int num = 0;
		try {
			num = Integer.parseInt(count);
		} catch (Exception e) {
			num = 0;
		}
		this.mvCount = num;
	}

	public final void setMusicCount(String count) {
		int num = 0;
		try {
			num = Integer.parseInt(count);
		} catch (Exception e) {
			num = 0;
		}
		this.musicCount = num;
	}

	/**
	 * 电台ID
	 */
	public final void setRadioId(String radioId) {
		// A non-numeric value leaves radioId unchanged, so it stays 0 unless an earlier call
		// succeeded.
		try {
			this.radioId = Integer.parseInt(radioId);
		} catch (Exception e) {
		}
	}

}
