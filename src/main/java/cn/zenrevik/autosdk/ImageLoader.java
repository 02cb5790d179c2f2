/*
 * Singleton that fills ImageViews with song pictures. displayImage looks up the memory ImageCache
 * under a key built from the song's fields and the HEADPIC kind. On a miss it shows the default
 * resource and submits a HeadPicLoadTask to the ThreadPool, passing the shared Loader. The
 * Loader's lock and paused flag tie those tasks to scrolling: onScrollStateChanged sets the flag
 * under the lock and calls notifyAll when loading may resume.
 */
package cn.zenrevik.autosdk;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zenrevik.autosdk.utils.ThreadPool;
import cn.zenrevik.base.bean.Music;

/**
 * Shows song pictures in ImageViews: from the memory cache at once, else the default picture
 * while a HeadPicLoadTask fetches it. A fling pauses the tasks until the list settles.
 */
public final class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();
	private final Loader loader = new Loader();

	/**
	 * The state the loading tasks share: a lock to wait on while paused, and the memory cache.
	 */
	public static final class Loader {
		private final Object lock = new Object();
		/**
		 * Written only while holding lock, in onScrollStateChanged.
		 */
		private boolean paused = false;

		public final Object getLock() {
			return lock;
		}

		public final boolean isPaused() {
			return paused;
		}

		public final ImageCache getCache() {
			return ImageCache.getInstance();
		}
	}

	/**
	 * Meant to be set on a list through getScrollListener. Only state changes matter, and onScroll
	 * does nothing.
	 */
	private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			ImageLoader.this.onScrollStateChanged(scrollState);
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		}
	};

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	/**
	 * The cache key of a picture: the song's key plus the picture kind's name.
	 */
	public static String buildCacheKey(String key, ImageTarget target) {
		// For example, key "1002Open Road" with HEADPIC gives "1002Open Road_" followed by the
		// kind's name.
		return key + "_" + target.imageType.getName();
	}

	public final void displayImage(Context context, Handler handler, Music music, ImageView imageView, int defaultResId) {
		ImageTarget target = new ImageTarget(imageView, SdkConstants.ImageType.HEADPIC);
		// the same key HeadPicLoadTask stores the loaded picture under
		String cacheKey = buildCacheKey(music.rid + music.name + music.artist + music.album, target);
		BitmapDrawable drawable = loader.getCache().get(cacheKey);
		if (drawable != null) {
			imageView.setImageDrawable(drawable);
			return;
		}
		imageView.setImageResource(defaultResId);
		// getWidth is 0 before the view is laid out, so the crop width can be 0.
		ThreadPool.execute(new HeadPicLoadTask(context, handler, music, target,
				ImageOptions.centerCrop(imageView.getWidth()), loader));
	}

	public final AbsListView.OnScrollListener getScrollListener() {
		return scrollListener;
	}

	/**
	 * A fling pauses loading; any other state resumes the waiting tasks.
	 */
	public final void onScrollStateChanged(int scrollState) {
		synchronized (loader.lock) {
			// Idle and touch scrolling both clear the flag, and only the clearing branch wakes the
			// waiting tasks.
			loader.paused = scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING;
			if (!loader.paused) {
				loader.lock.notifyAll();
			}
		}
	}
}
