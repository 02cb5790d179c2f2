/*
 * getSongPicUrl callback: URL string on success, integer code on failure.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.base.bean.Music;

public interface OnGetSongImgUrlListener {
	public void onGetSongImgUrlSucessed(Music music, String result);

	public void onGetSongImgUrlFailed(Music music, int code);
}
