/*
 * Callback with each PlayerStatus change and the current song, which may be null.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

/**
 * 播放器状态变化，music 为当前歌曲，可能为null。
 */
public interface OnPlayerStatusListener {
	public void onPlayerStatus(PlayerStatus status, Music music);
}
