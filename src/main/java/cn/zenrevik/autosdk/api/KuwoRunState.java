/*
 * The run states OnKuwoRuningStateChangeListener receives as the player changes state.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器的运行状态：前台、后台、退出。
 */
public enum KuwoRunState {
	FOREGROUND, BACKGROUND, EXIT
}
