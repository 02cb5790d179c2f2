/*
 * Callback that gives the PlayEndType reason each time a song ends.
 */
package cn.zenrevik.autosdk.api;

/**
 * 一首歌播放结束。
 */
public interface OnPlayEndListener {
	public void onPlayEnd(PlayEndType type);
}
