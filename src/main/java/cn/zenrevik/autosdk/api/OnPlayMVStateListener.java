/*
 * MV playback callback registered through KWAPI.registerMVStateListener; state is one of the six
 * constants below, paired with the affected Music.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnPlayMVStateListener {
	int MV_STATE_OPEN = 0;// MV打开
	int MV_STATE_CLOSE = 1;// MV关闭
	int MV_STATE_PLAY = 2;// MV开始
	int MV_STATE_PAUSE = 3;// MV暂停
	int MV_STATE_COMPLETE = 4;// MV播放完成
	int MV_STATE_FAIL = 5;// MV播放失败

	void OnPlayMVState(int state, Music music);
}
