/*
 * Receives the status and the found songs when the player searches by conditions.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * 播放器按条件搜索歌曲的结果。
 */
public interface OnPlayClientMusicsListener {
	public void onPlayClientMusics(SearchStatus status, List<Music> musics);
}
