/*
 * Callback for player audio-focus changes, with a flag for MV playback.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器音频焦点变化，playingMv 表示是否正在播放MV。
 */
public interface OnAudioFocusChangeListener {
	public void onAudioFocusChange(AudioFocusStatus status, boolean playingMv);
}
