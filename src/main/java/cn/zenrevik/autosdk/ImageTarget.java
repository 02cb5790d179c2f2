/*
 * Pairs an ImageView with a picture kind. imageType is package-visible so
 * ImageLoader.buildCacheKey can read it, and setDrawable places a loaded picture into the view.
 */
package cn.zenrevik.autosdk;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * The ImageView a picture is loaded for, and the kind of picture it shows.
 */
public final class ImageTarget {
	private final ImageView view;
	final SdkConstants.ImageType imageType;

	public ImageTarget(ImageView view, SdkConstants.ImageType imageType) {
		this.view = view;
		this.imageType = imageType;
	}

	public final void setDrawable(BitmapDrawable drawable) {
		view.setImageDrawable(drawable);
	}
}
