/*
 * Lyric callback given to KWAPI.getLyrics; each notice names its Music, and the finished notice
 * also carries the lyrics text.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnGetLyricsListener {
	public void sendSyncNotice_LyricsStart(Music music);

	public void sendSyncNotice_LyricsFinished(Music music, String lyrics);

	public void sendSyncNotice_LyricsFailed(Music music);

	public void sendSyncNotice_LyricsNone(Music music);

}
