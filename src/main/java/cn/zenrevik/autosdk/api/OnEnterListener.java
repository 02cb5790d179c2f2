/*
 * Argument-free callback invoked once the player has opened.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器已打开。
 */
public interface OnEnterListener {
	public void onEnter();
}
