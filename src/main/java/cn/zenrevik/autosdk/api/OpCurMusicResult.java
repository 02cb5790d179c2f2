/*
 * Integer result codes for actions on the current track, grouped by hundreds: download outcomes 0
 * to 8, like outcomes 100 to 105, and image URL lookups 200 to 205.
 */
package cn.zenrevik.autosdk.api;

public final class OpCurMusicResult {
	/**
	 * 下载当前音乐的状态
	 */
	public static final int DOWNLOAD_CUR_SUCCESS = 0;
	public static final int DOWNLOAD_CUR_NO_FREE = 1;
	public static final int DOWNLOAD_CUR_FAIL = 2;
	public static final int DOWNLOAD_CUR_NO_NETWORK = 3;
	public static final int DOWNLOAD_CUR_NO_SPACE = 4;
	public static final int DOWNLOAD_CUR_START = 5;
	public static final int DOWNLOAD_CUR_FILE_EXITS = 6;
	public static final int DOWNLOAD_CUR_TASK_EXITS = 7;
	public static final int DOWNLOAD_NOT_CUR_MUSIC = 8;

	/**
	 * 喜欢当前音乐的状态
	 */
	public static final int LIKE_CUR_SUCCESS = 100;
	public static final int LIEK_CUR_NO_FREE = 101;
	public static final int LIKE_CUR_FAIL = 102;
	public static final int LIKE_CUR_ALREADY = 103;
	public static final int LIKE_CUR_OVERFLOW = 104;// 收藏个数超出上限
	public static final int LIKE_NOT_CUR_MUSIC = 105;

	/**
	 * 获取图片url状态
	 */
	public static final int GET_IMG_URL_SUCCESS = 200;
	public static final int GET_IMG_URL_FAIL = 201;
	/**
	 * Values skip from 201 to 204, so 202 and 203 are not defined.
	 */
	public static final int GET_IMG_URL_EMPTY = 204;
	public static final int GET_IMG_URL_SONG_EMPTY = 205;

	/**
	 * Private and empty so the class is used only for its constants.
	 */
	private OpCurMusicResult() {

	}
}
