/*
 * Callback for reaching a paid song, with an int type and the song, which may be null.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

/**
 * 播放到付费歌曲，music 可能为null。
 */
public interface OnPlayPaySongListener {
	public void onPlayPaySong(int type, Music music);
}
