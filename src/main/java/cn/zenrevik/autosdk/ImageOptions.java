/*
 * Holds display settings for one image request: a target width and height, placeholder and error
 * resource ids, and the scale types for the loaded image and its error image.
 */
package cn.zenrevik.autosdk;

import android.widget.ImageView;

public final class ImageOptions
{
  /**
   * Builds square options, width and height both imageSize, that crop to the center for both the
   * image and the error image.
   */
  public static ImageOptions centerCrop(int imageSize)
  {
    ImageOptions options = new ImageOptions(imageSize);
    options.scaleType = ImageView.ScaleType.CENTER_CROP;
    options.errorScaleType = ImageView.ScaleType.CENTER_CROP;
    return options;
  }

  public boolean isEnabled;
  public boolean isLoading;
  public int width;
  public int height;
  /**
   * Both resource ids start at -1; neither constructor nor centerCrop changes them.
   */
  public int placeholderResId = -1;
  public int errorResId = -1;
  public ImageView.ScaleType scaleType;
  public ImageView.ScaleType errorScaleType;

  private ImageOptions(int imageViewSize)
  {
    this(imageViewSize, imageViewSize);
  }

  private ImageOptions(int imageViewWidth, int imageViewHeight)
  {
    this.width = imageViewWidth;
    this.height = imageViewHeight;
    this.isEnabled = true;
    this.isLoading = false;
  }
}
