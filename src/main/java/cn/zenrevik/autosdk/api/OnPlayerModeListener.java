/*
 * Play mode change callback; playMode carries one of the four MODE_ constants, numbered 0 to 3.
 */
package cn.zenrevik.autosdk.api;

public interface OnPlayerModeListener  {
	/**
	 * 单曲循环
	 */
	static final int MODE_SINGLE_CIRCLE = 0;
	/**
	 * 顺序播放
	 */
	static final int MODE_ALL_ORDER = 1;
	/**
	 * 列表循环
	 */
	static final int MODE_ALL_CIRCLE = 2;
	/**
	 * 随机播放
	 */
	static final int MODE_ALL_RANDOM = 3;
	public void onPlayerMode(int playMode);

}
