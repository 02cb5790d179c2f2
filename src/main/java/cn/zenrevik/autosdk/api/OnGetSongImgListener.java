/*
 * Cover image callback given to KWAPI.setMusicImg, with the same four notices as the lyrics
 * callback but a Bitmap on finish.
 */
package cn.zenrevik.autosdk.api;

import android.graphics.Bitmap;

import cn.zenrevik.base.bean.Music;

public interface OnGetSongImgListener {
	public void sendSyncNotice_HeadPicStart(Music music);

	public void sendSyncNotice_HeadPicFinished(Music music, Bitmap bitmap);

	public void sendSyncNotice_HeadPicFailed(Music music);

	public void sendSyncNotice_HeadPicNone(Music music);
}
