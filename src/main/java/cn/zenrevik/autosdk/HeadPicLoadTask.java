/*
 * Loads the head picture of one Music and reports each stage to the UI thread through handler. It
 * waits while a shared loader is paused, tries the local image store, then falls back to up to two
 * network fetches and finally a cached-bytes read. Results go through dispatchResult, which posts
 * one runnable that caches the drawable and sets it on the target, and, when an imgListener
 * exists, a second runnable that calls the listener. The first constructor serves image targets;
 * the second serves listener-only callers and leaves target, loader, config and resources null.
 * cancel() may come from another thread, and run() checks the flag between steps and returns
 * early.
 */
package cn.zenrevik.autosdk;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;

import cn.zenrevik.autosdk.api.OnGetSongImgListener;
import cn.zenrevik.base.bean.Music;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HeadPicLoadTask extends MusicTask {
	private ImageOptions config;
	private ImageTarget target;
	/**
	 * Supplies the pause lock, the pause state and the drawable cache used by run() and
	 * dispatchResult.
	 */
	private ImageLoader.Loader loader;
	/**
	 * Set only by the first constructor; it wraps decoded bitmaps in BitmapDrawable.
	 */
	private Resources resources;
	/**
	 * cancel() sets this flag, which ends the pause wait in run(), and the inherited cancelled field
	 * that the other early exits read.
	 */
	private final AtomicBoolean cancelRequested;

	protected OnGetSongImgListener imgListener = null;

	public HeadPicLoadTask(Context context, Handler handler, Music music,
                           ImageTarget target, ImageOptions config,
                           ImageLoader.Loader loader) {
		this.music = music;
		this.config = config;
		this.handler = handler;
		this.target = target;
		this.loader = loader;
		cancelRequested = new AtomicBoolean();
		resources = context.getResources();
	}

	public HeadPicLoadTask(Music music, Handler handler,
                           OnGetSongImgListener imgListener) {
		this.music = music;
		this.handler = handler;
		this.imgListener = imgListener;
		cancelRequested = new AtomicBoolean();
	}

	@Override
	public void run() {
		// BEGIN is posted first, so listeners see a start before any FAILED, NONE or SUCCESS.
		if(!cancelled) {
			notifyStatus(SdkConstants.LyricsStatus.BEGIN);
		}
		// A null music ends the task with FAILED. When the task is already cancelled, nothing is
		// posted and the next check also skips all work.
		if (!cancelled && this.music == null) {
			notifyStatus(SdkConstants.LyricsStatus.FAILED);
			return;
		}
		if (!cancelled) {
			// Only tasks with a target wait. The condition is rechecked after every wake-up, and
			// an interrupt just resumes the wait. loader must be non-null whenever target is.
			if (target != null) {
				// wait while the loader is paused, unless this task was cancelled
				synchronized (loader.getLock()) {
					while (loader.isPaused() && !cancelRequested.get()) {
						try {
							loader.getLock().wait();
						} catch (InterruptedException e) {
						}
					}
				}
			}
			MusicImageManager picManager = new MusicImageManager();
			picManager.setImageType(SdkConstants.ImageType.HEADPIC);
			SdkConstants.BitmapInfo bitmapInfo = picManager.loadLocalBitmap(this.music);
			// The local read may be slow, so cancellation is checked again before any result is
			// posted.
			if (cancelled) {
				return;
			}
			// Local data counts only when the info exists, holds bytes and is flagged loaded.
			// Anything else goes to loadBitmap with the info as returned.
			boolean hasLocalData = bitmapInfo != null && bitmapInfo.data != null
					&& bitmapInfo.loaded;
			Log.e("setMusicImg", "getHeadPic hasLocalData : " + hasLocalData + "->bitmapInfo : " + bitmapInfo);
			if (hasLocalData) {
				fetchBitmap(bitmapInfo, picManager);
			} else {
				loadBitmap(bitmapInfo, picManager);
			}
		}
	}

	/**
	 * Resolves a picture when no usable local copy exists. Unless cancelled first, it posts
	 * SUCCESS with the decoded bitmap, NONE when picManager.noPic is set, or FAILED otherwise.
	 */
	private void loadBitmap(SdkConstants.BitmapInfo bitmapInfo, MusicImageManager picManager) {
		int repeats = 2;
		long lastTime = System.currentTimeMillis();
		boolean isOvertime = false;
		boolean isDownload = false;
		Log.e("setMusicImg", "bitmapCache bitmapInfo :" + bitmapInfo
				+ " -> repeats : " + repeats + isOvertime);
		// The network is tried only while bitmapInfo is null. repeats-- != 0 allows at most two
		// attempts: 2 passes and becomes 1, 1 passes and becomes 0, and 0 fails. The elapsed time
		// since lastTime is checked after each attempt, so a first attempt longer than
		// SdkConstants.TIMEOUT prevents the second.
		while (bitmapInfo == null && repeats-- != 0 && !isOvertime) {
			// 尝试网络
			isDownload = true;
			bitmapInfo = picManager.fetchFromNet(music);
			Log.e("setMusicImg", "bitmapCache isDownload bitmapInfo: " + bitmapInfo);
			if (System.currentTimeMillis() - lastTime > SdkConstants.TIMEOUT) {
				isOvertime = true;
			}
			if (cancelled) {
				return;
			}
		}
		// Once the network attempts give nothing, cached bytes are the last source.
		if (bitmapInfo == null) {
			bitmapInfo = picManager.loadCachedBytes(music);
		}
		if (cancelled) {
			return;
		}
		if (bitmapInfo != null ) {
			Bitmap b = picManager.decodeBitmap(bitmapInfo.data);
			// Only bytes from the network are written back to the local cache; bytes from the
			// local store or the byte cache are not.
			if (isDownload) {
				picManager.saveToLocalCache(music, b);
			}
			if (cancelled) {
				return;
			}
			if(b!=null){
				Log.e("setMusicImg", "sendSyncNotice_HeadPicFinished 2");
				dispatchResult(SdkConstants.LyricsStatus.SUCCESS, b);
			}else{
				// A decode failure still reports NONE rather than FAILED when the manager has
				// flagged that the song has no picture.
				if (picManager.noPic) {
					notifyStatus(SdkConstants.LyricsStatus.NONE);
				} else {
					notifyStatus(SdkConstants.LyricsStatus.FAILED);
				}
			}
		} else if (picManager.noPic) {
			notifyStatus(SdkConstants.LyricsStatus.NONE);
		} else {
			notifyStatus(SdkConstants.LyricsStatus.FAILED);
		}
	}

	/**
	 * Posts the locally stored picture at once, then refreshes the local copy from the network
	 * without posting again. If the local bytes fail to decode, the full network path in
	 * loadBitmap takes over and this method returns.
	 */
	private void fetchBitmap(SdkConstants.BitmapInfo bitmapInfo, MusicImageManager picManager) {
		if (bitmapInfo != null) {
			Bitmap b = picManager.decodeBitmap(bitmapInfo.data);
			if (b ==null){
				loadBitmap(null, picManager);
				return;
			} else {
				Log.e("setMusicImg", "sendSyncNotice_HeadPicFinished 3");
			    dispatchResult(SdkConstants.LyricsStatus.SUCCESS, b);
			}
		}
		int repeats = 2;
		long lastTime = System.currentTimeMillis();
		boolean isOvertime = false;
		// Cleared so the refresh loop runs, with the same two-attempt and timeout rules as in
		// loadBitmap.
		bitmapInfo = null;
		while (bitmapInfo == null && repeats-- != 0 && !isOvertime) {
			// 尝试网络
			bitmapInfo = picManager.fetchFromNet(music);
			if (System.currentTimeMillis() - lastTime > SdkConstants.TIMEOUT) {
				isOvertime = true;
			}
			if (bitmapInfo != null) {
				Bitmap b = picManager.decodeBitmap(bitmapInfo.data);
				picManager.saveToLocalCache(music, b);
				if (b != null) {
					// The refreshed bitmap is only saved here and not shown, so it is recycled
					// right after saving to free its pixels.
					b.recycle();
				}
			}
			if (cancelled) {
				return;
			}
		}
	}

	/**
	 * Sends a status with no bitmap; it is used for BEGIN, FAILED and NONE.
	 */
	private void notifyStatus(final int status) {
		Log.e("setMusicImg", "sendSyncNotice_HeadPicFinished 1");
		dispatchResult(status, null);
	}

private void dispatchResult(final int status, final Bitmap bitmap) {

		// The drawable is built on the calling thread. It is null for every status except SUCCESS.
		final BitmapDrawable drawable = (bitmap == null) ? null
				: new BitmapDrawable(resources, bitmap);
		handler.post(new Runnable() {
			@Override
			public void run() {
				// This runnable acts only on SUCCESS and only for tasks that have a target,
				// loader, config and music; every other status does nothing here.
				switch (status) {
				case SdkConstants.LyricsStatus.BEGIN:
					break;
				case SdkConstants.LyricsStatus.SUCCESS:
					if (drawable != null && loader != null && target != null && music != null && config != null) {
						// The key joins rid, name, artist and album as one string, which
						// ImageLoader.buildCacheKey combines with target.
						String cacheKey = ImageLoader.buildCacheKey(music.rid+music.name+music.artist+music.album,
								target);
						// When isEnabled is set, the drawable goes into the main cache; otherwise,
						// when isLoading is set, it is stored as a soft reference. With neither
						// flag, it is shown but not cached.
						if (loader.getCache() != null && config.isEnabled) {
							loader.getCache().put(cacheKey, drawable);
						} else if (loader.getCache() != null && config.isLoading) {
							loader.getCache().putSoftReference(cacheKey, drawable);
						}
						
						target.setDrawable(drawable);
					}
					break;
				default:
					break;
				}
			}
		});
		// This is posted after the target runnable on the same handler, so the listener runs after
		// the target is set. It receives the raw bitmap, which is null except on SUCCESS.
		if (imgListener != null) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					switch (status) {
					case SdkConstants.LyricsStatus.BEGIN:
						imgListener.sendSyncNotice_HeadPicStart(music);
						break;
					case SdkConstants.LyricsStatus.FAILED:
						imgListener.sendSyncNotice_HeadPicFailed(music);
						break;
					case SdkConstants.LyricsStatus.NONE:
						imgListener.sendSyncNotice_HeadPicNone(music);
						break;
					case SdkConstants.LyricsStatus.SUCCESS:
						imgListener.sendSyncNotice_HeadPicFinished(music, bitmap);
						break;
					default:
						break;
					}
				}
			});
		}
		
	}

	/**
	 * Sets both flags: cancelRequested for the pause loop and isCancelled(), and cancelled for the
	 * checks in run() and the load methods.
	 */
	public void cancel() {
		cancelRequested.set(true);
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelRequested.get();
	}
}
