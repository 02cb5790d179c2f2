/*
 * Argument-free callback invoked after the player has exited.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器已退出。
 */
public interface OnExitListener {
	public void onExit();
}
