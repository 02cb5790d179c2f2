/*
 * Callback given to KWAPI.collectMusic, reporting the outcome as a CollectStatus.
 */
package cn.zenrevik.autosdk.api;

public interface OnCollectListener {
	public void collect(CollectStatus status);
}
