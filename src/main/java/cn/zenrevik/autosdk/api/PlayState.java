/*
 * Maps each playback command to an Android KeyEvent media key code, such as STATE_NEXT to
 * KEYCODE_MEDIA_NEXT. The constructor stores the code, and getPlayState returns it.
 */
package cn.zenrevik.autosdk.api;

import android.view.KeyEvent;

/**
 * 播放控制：播放、暂停、下一首、上一首。getPlayState() 是媒体按键的键值，作为 MEDIA_BUTTON 广播的 "EXTRA"
 * 发出，与 PlayMode 的取值不重叠。
 */
public enum PlayState {
	STATE_PLAY(KeyEvent.KEYCODE_MEDIA_PLAY),
	STATE_PAUSE(KeyEvent.KEYCODE_MEDIA_PAUSE),
	STATE_NEXT(KeyEvent.KEYCODE_MEDIA_NEXT),
	STATE_PRE(KeyEvent.KEYCODE_MEDIA_PREVIOUS);

	private final int playState;

	PlayState(int playState) {
		this.playState = playState;
	}

	public int getPlayState() {
		return playState;
	}
}
