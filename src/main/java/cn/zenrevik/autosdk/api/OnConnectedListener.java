/*
 * Callback given true or false as the player service connects or disconnects.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器服务连接或断开。
 */
public interface OnConnectedListener {
	public void onConnectChangeListener(boolean connected);
}
