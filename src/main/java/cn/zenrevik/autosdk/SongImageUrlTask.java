/*
 * Looks up the image URL for one Music and reports the outcome to urlListener on the running
 * thread. It reports success with the url, or failure with an OpCurMusicResult code for a null
 * song, a song without a picture, or a timeout or empty url. The lookup is tried at most twice.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.api.OnGetSongImgUrlListener;
import cn.zenrevik.autosdk.api.OpCurMusicResult;
import cn.zenrevik.base.bean.Music;

/**
 * 歌曲图片url获取任务
 */
public final class SongImageUrlTask extends MusicTask {

	protected OnGetSongImgUrlListener urlListener;

	public SongImageUrlTask(Music music,
			OnGetSongImgUrlListener imgUrlListener) {
		this.music = music;
		urlListener = imgUrlListener;
	}

	@Override
	public void run() {
		if (!cancelled && music == null) {
			// music is null
			reportFailure(OpCurMusicResult.GET_IMG_URL_SONG_EMPTY);
			return;
		}
		if (!cancelled ) {
			MusicImageManager picManager = new MusicImageManager();
			picManager.setImageType(SdkConstants.ImageType.HEADPIC);
			if (cancelled) {
				return;
			}
			String url = null;
			boolean isOvertime = false;
			long lastTime = System.currentTimeMillis();
			int repeat = 2;
			// At most two lookups run. A lookup that finishes after TIMEOUT sets isOvertime, which
			// ends the loop and fails the task even if that lookup returned a url.
			while (url == null && repeat-- != 0 && isOvertime == false) {
				
				url = picManager.fetchImageUrl(music);
				if (System.currentTimeMillis() - lastTime > SdkConstants.TIMEOUT) {
					isOvertime = true;
				}
				if (cancelled) {
					return;
				}
			}
			// noPic is checked before the url, so it takes precedence over a url that was found.
			if (picManager.noPic) {
				// no picture for this song
				reportFailure(OpCurMusicResult.GET_IMG_URL_EMPTY);
				return;
			}
			if (isOvertime || TextUtils.isEmpty(url)) {
				// timed out or no url
				reportFailure(OpCurMusicResult.GET_IMG_URL_FAIL);
				return;
			}
			if (urlListener != null) {
				urlListener.onGetSongImgUrlSucessed(music, url);
			}
		}
	}

	private void reportFailure(final int reason) {
		if (urlListener != null) {
			urlListener.onGetSongImgUrlFailed(music, reason);
		}

	}
}
