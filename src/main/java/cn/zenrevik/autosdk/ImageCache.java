/*
 * Keeps bitmap drawables in memory for reuse through a single process-wide instance with two
 * stores: an LruCache bounded by total bitmap bytes, and a map of soft references the garbage
 * collector may clear under memory pressure. Creating the instance and every access to either
 * store synchronize on one static lock. Callers store and fetch by string key, and an empty key or
 * a null value is ignored.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ImageCache {
  /**
   * Entries keep the drawable only through a SoftReference, so a stored key can later yield null
   * once the collector has cleared it.
   */
  private final Map<String, SoftReference<BitmapDrawable>> softCache =   Collections.synchronizedMap(new HashMap<String, SoftReference<BitmapDrawable>>());
  private static volatile ImageCache instance = null;
  private static final Object lock = new Object();
  private LruCache<String, BitmapDrawable> memoryCache;

  private ImageCache() {}

  public static ImageCache getInstance()
  {
    if (instance == null)
    {
      // Double-checked locking: the volatile field lets later callers skip the lock once the
      // instance exists.
      synchronized (lock)
      {
        if (instance == null)
        {
          instance = new ImageCache();
          // The budget is an eighth of the heap limit, clamped: a 256 MB heap gives 33554432
          // bytes, cut to 25165824 (24M in the log) on Honeycomb or later, while a 64 MB heap
          // gives 8388608, raised to 12582912.
          int cacheSize = Math.round(Runtime.getRuntime().maxMemory() / 8L);
          if (isHoneycombOrLater())
          {
            if (cacheSize > 25165824)
              cacheSize = 25165824;
            if (cacheSize < 12582912)
              cacheSize = 12582912;
          }
          else
          {
            if (cacheSize > 16777216)
              cacheSize = 16777216;
            if (cacheSize < 6291456)
              cacheSize = 6291456;
          }
          Log.d("ImageCache", "ImageCache [init] LruCache size is " + cacheSize / 1048576 + "M");
          if (isHoneycombMr1OrLater())
            instance.memoryCache = new LruCache<String, BitmapDrawable>(cacheSize) 
            {
              @Override
              protected int sizeOf(String key, BitmapDrawable value)
              {
                Bitmap bitmap = value.getBitmap();
                boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
                // Sizes are counted in bytes so they compare directly with the byte budget passed
                // to the LruCache.
                int bmpSize = isKitKatOrLater ? bitmap.getAllocationByteCount() : isHoneycombMr1OrLater() ? bitmap.getByteCount() : bitmap.getRowBytes() * bitmap.getHeight();
                // A zero-byte bitmap is counted as 1, so every entry still takes part of the
                // budget.
                if (bmpSize == 0)
                  return 1;
                return bmpSize;
              }
            };
        }
      }
    }
    return instance;
  }

  public final void put(String key, BitmapDrawable value)
  {
    synchronized (lock)
      {
        if ((TextUtils.isEmpty(key)) || (value == null))
          return;
        // An existing entry is kept rather than replaced, and this get also marks it as recently
        // used.
        if (this.memoryCache.get(key) == null) {
          this.memoryCache.put(key, value);
        } else {
          Log.d("ImageCache", "ImageCache [put] has in memory, not need put again");
        }
    }
  }

  public final BitmapDrawable get(String key)
  {
    synchronized (lock)
      {
        if ((!TextUtils.isEmpty(key)) && (this.memoryCache != null))
        {
          return this.memoryCache.get(key);
        }
        return null;
    }
  }

  public final void putSoftReference(String key, BitmapDrawable value)
  {
    synchronized (lock)
      {
        if ((TextUtils.isEmpty(key)) || (value == null) || (!isHoneycombOrLater()))
          return;
        // A key already holding a reference keeps it; only a key present but mapped to null
        // receives a new reference.
        if (this.softCache.containsKey(key))
        {
          if (this.softCache.get(key) == null)
          {
            this.softCache.put(key, new SoftReference<BitmapDrawable>(value));
            Log.d("ImageCache", "ImageCache [putSoftReference] has recycle, so put again:" + key);
          }
        }
        else
          this.softCache.put(key, new SoftReference<BitmapDrawable>(value));
    }
  }

  protected final BitmapDrawable getSoftReference(String key)
  {
    BitmapDrawable drawable = null;
    synchronized (lock)
      {
        // Returns null for an empty or unknown key, for a key mapped to null, which is then
        // removed, and for a reference the collector has already cleared.
        if ((!TextUtils.isEmpty(key)) && (this.softCache.containsKey(key)))
        {
          SoftReference<BitmapDrawable> softReference = this.softCache.get(key);
          if (softReference == null)
          {
            this.softCache.remove(key);
            Log.d("ImageCache", "ImageCache [getSoftReference] has recycle, so remove:" + key);
          }
          else
          {
            drawable = softReference.get();
          }
        }
    }
    return drawable;
  }
   private static boolean isHoneycombOrLater()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
  }

  public static boolean isHoneycombMr1OrLater()
  {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
  }

}
