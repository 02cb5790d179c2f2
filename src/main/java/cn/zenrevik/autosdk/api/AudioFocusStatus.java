/*
 * States that OnAudioFocusChangeListener reports: the player lost audio focus or gained it.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器音频焦点的变化。
 */
public enum AudioFocusStatus {
	AUDIOFOCUS_LOSS, AUDIOFOCUS_GAIN
}
