/*
 * Maps each play mode to its OnPlayerModeListener MODE_ constant. The constructor stores the
 * constant in a final field, and getPlayMode returns it unchanged.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放模式。getPlayMode() 取 OnPlayerModeListener 的 MODE_* 值，作为 MEDIA_BUTTON 广播的 "EXTRA" 发出。
 */
public enum PlayMode {
	MODE_SINGLE_CIRCLE(OnPlayerModeListener.MODE_SINGLE_CIRCLE),
	MODE_ALL_ORDER(OnPlayerModeListener.MODE_ALL_ORDER),
	MODE_ALL_CIRCLE(OnPlayerModeListener.MODE_ALL_CIRCLE),
	MODE_ALL_RANDOM(OnPlayerModeListener.MODE_ALL_RANDOM);

	private final int playMode;

	PlayMode(int playMode) {
		this.playMode = playMode;
	}

	public int getPlayMode() {
		return playMode;
	}
}
