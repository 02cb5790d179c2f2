package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

/**
 * Receives the error text and the song that failed to play.
 */
public interface OnPlayFailedListener {
	/**
	 * 
	 * @param errormsg 错误信息
	 * @param music
	 */
	void onPlayFailed(String errormsg, Music music);
}
