/*
 * Callback that receives each new KuwoRunState: foreground, background or exit.
 */
package cn.zenrevik.autosdk.api;

/**
 * 播放器运行状态变化。
 */
public interface OnKuwoRuningStateChangeListener {
	public void onRunStateChanged(KuwoRunState state);
}
