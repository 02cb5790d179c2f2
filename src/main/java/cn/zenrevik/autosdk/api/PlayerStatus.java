/*
 * The player states, where ordinal() equals the status code, so code 3 maps to PAUSE.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器状态，与播放器发送的状态码 0 到 4 依次对应。
 */
public enum PlayerStatus {
	INIT, PLAYING, BUFFERING, PAUSE, STOP
}
