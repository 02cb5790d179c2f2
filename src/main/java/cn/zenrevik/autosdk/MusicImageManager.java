/*
 * Finds, downloads, decodes and caches pictures for a song: a head picture or an artist
 * background, chosen by setImageType, which must run first because the fetch methods call equals
 * on the type. fetchFromNet asks the server for a list of picture URLs unless the song already has
 * an http imageURL. It downloads the first one, stores the bytes in CacheManager under a key from
 * buildCacheKey and points music.imageURL at the cache file. loadLocalBitmap reads that entry
 * back, while loadCachedBytes and saveToLocalCache use plain files named by buildFileName.
 * decodeBitmap turns bytes into a half-size Bitmap and crops backgrounds to 3:4.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import cn.zenrevik.autosdk.utils.FileUtils;
import cn.zenrevik.autosdk.utils.IdUtils;
import cn.zenrevik.autosdk.utils.StringUtils;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

import java.io.File;

public final class MusicImageManager
{
  /**
   * Size codes passed to buildFileName to pick the file name suffix; the save and load methods
   * pass 0, which is none of these.
   */
  public static final class ImageSize
  {
    public static final int BIG_LANDSCAPE = 4;
    public static final int BIG_PORTARIT = 3;
    public static final int SMALL_ALBUM = 2;
    public static final int SMALL_ARTIST = 1;
    public static final int BIG_ARTIST = 5;
    private static final int[] VALUES = { SMALL_ARTIST, SMALL_ALBUM, BIG_PORTARIT, BIG_LANDSCAPE, BIG_ARTIST };
  }
  
  /**
   * Cache category used by the CacheManager write and read and by both cache file lookups, so all
   * of them address the same entries.
   */
  private static String artistPicCategory = "ARTISTPIC_CACHE";
  private SdkConstants.ImageType imageType;
  /**
   * Set to true when the server answers NO_PIC, so callers can tell "no picture" from a failed
   * request, since both return null.
   */
  public boolean noPic = false;
  
  /**
   * Builds a local file path from the IdUtils directory, an encoded artist, album or file name,
   * and a suffix; returns null when the song, the directory or the required name part is missing.
   */
  private String buildFileName(Music music, int size)
  {
    StringBuffer buffer = new StringBuffer();
    if (music == null) {
      return null;
    }
    String dir = IdUtils.getDirectory(17);
    if (TextUtils.isEmpty(dir)) {
      return null;
    }
    buffer.append(dir);
    if (this.imageType == SdkConstants.ImageType.HEADPIC)
    {
      // Head picture at album size: the artist prefix is optional and the album is required, e.g.
      // artist A and album B give dir + encode(A) + "_" + encode(B) + "_ab.kpg".
      if (ImageSize.SMALL_ALBUM == size)
      {
        if (!TextUtils.isEmpty(music.artist)) {
          buffer.append(StringUtils.encode(music.artist)).append("_");
        }
        if (TextUtils.isEmpty(music.album)) {
          return null;
        }
        buffer.append(StringUtils.encode(music.album));
        buffer.append("_ab.kpg");
      }
      else
      {
        // When both fields hold the fixed unknown-artist and unknown-album values, the audio file
        // name without its extension stands in for the artist.
        if (("未知歌手".equals(music.artist)) && ("未知专辑".equals(music.album)))
        {
          String fileName = FileUtils.getFileNameWithoutExtension(music.filePath);
          if (TextUtils.isEmpty(fileName)) {
            return null;
          }
          buffer.append(StringUtils.encode(fileName));
        }
        else
        {
          if (TextUtils.isEmpty(music.artist)) {
            return null;
          }
          buffer.append(StringUtils.encode(music.artist));
        }
        buffer.append(".kpg");
      }
    }
    else
    {
      if (("未知歌手".equals(music.artist)) && ("未知专辑".equals(music.album)))
      {
        String fileName = FileUtils.getFileNameWithoutExtension(music.filePath);
        if (TextUtils.isEmpty(fileName)) {
          return null;
        }
        buffer.append(StringUtils.encode(fileName));
      }
      else
      {
        if (TextUtils.isEmpty(music.artist)) {
          return null;
        }
        buffer.append(StringUtils.encode(music.artist));
      }
      // BIG_PORTARIT gives _big.kpg and BIG_LANDSCAPE gives _big_land.kpg; every other size,
      // including the 0 used by the save and load methods, gives _big_pic.kpg.
      if (ImageSize.BIG_PORTARIT == size) {
        buffer.append("_big.kpg");
      } else if (ImageSize.BIG_LANDSCAPE == size) {
        buffer.append("_big_land.kpg");
      } else {
        buffer.append("_big_pic.kpg");
      }
    }
    return buffer.toString();
  }
  
  /**
   * Looks up the picture URL without downloading the picture. The first CRLF-separated line of the
   * text body is taken as the URL; a NO_PIC body sets noPic, and a failed or empty response gives
   * null.
   */
  public final String fetchImageUrl(Music music)
  {
    String url = null;
    if (music == null) {
      return null;
    }
    if (this.imageType.equals(SdkConstants.ImageType.HEADPIC))
    {
      url = UrlBuilder.buildRidPicUrl(music.rid, music.name, music.artist, music.album);
    }
    else if (this.imageType.equals(SdkConstants.ImageType.BACKGROUNDPIC))
    {
      String fileName = FileUtils.getFileName(music.filePath);
      url = UrlBuilder.buildArtistPicUrl(music.artistId, music.artist, fileName);
    }
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    HttpClient client = new HttpClient();
    client.setTimeout(SdkConstants.TIMEOUT);
    HttpResponse response = client.execute(url);
    if ((response != null) && (response.success))
    {
      // new String reads the body in the platform default charset.
      String text = new String(response.data);
      if (TextUtils.isEmpty(text)) {
        return null;
      }
      if (text.equals("NO_PIC"))
      {
        this.noPic = true;
        return null;
      }
      // the response may list several picture URLs, one per line
      String[] lines = text.split("\\r\\n");
      if ((lines != null) && (lines.length != 0) && (!TextUtils.isEmpty(lines[0]))) {
        return lines[0];
      }
      return null;
    }
    return null;
  }
  
  /**
   * Returns null for empty data, or when decoding throws anything at all, including
   * OutOfMemoryError, since Throwable is caught.
   */
  public final Bitmap decodeBitmap(byte[] data)
  {
    Bitmap bitmap = null;
    if (!StringUtils.isEmpty(data)) {
      try
      {
        if (SdkConstants.ImageType.BACKGROUNDPIC == this.imageType)
        {
          bitmap = decodeCroppedBitmap(data);
        }
        else
        {
          BitmapFactory.Options options = new BitmapFactory.Options();
          // inSampleSize 2 halves each side, so an 800x600 image decodes to 400x300.
          options.inSampleSize = 2;
          options.inPurgeable = true;
          options.inInputShareable = true;
          bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        bitmap = null;
      }
    }
    return bitmap;
  }
  
  /* Decodes the image and crops it to a 3:4 (width:height) ratio. */
  private static Bitmap decodeCroppedBitmap(byte[] data)
  {
    if ((data != null) && (data.length != 0)) {
      try
      {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
          return null;
        }
        // Width and height are those of the half-size decode, not of the source image.
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float ratioDelta = (float)width / height - 0.75F;
        Bitmap cropped;
        // Taller than 3:4: keeps the full width and the top rows, e.g. 600x1000 gives 600x800
        // because 600*1024/768 = 800, with integer division rounding down.
        if (ratioDelta < 0.0F)
        {
          cropped = Bitmap.createBitmap(bitmap, 0, 0, width, width * 1024 / 768);
          // The uncropped bitmap is recycled, so only the cropped copy stays in memory.
          bitmap.recycle();
        }
        else if (ratioDelta > Math.pow(10.0, -6.0))
        {
          cropped = Bitmap.createBitmap(bitmap, 0, 0, height * 768 / 1024, height);
          bitmap.recycle();
        }
        else
        {
          // A ratio of exactly 3:4, or above it by at most 1e-6, is returned as decoded.
          cropped = bitmap;
        }
        return cropped;
      }
      catch (OutOfMemoryError e)
      {
        // Running out of memory while decoding or cropping gives null instead of an error.
        return null;
      }
    }
    return null;
  }
  
  public final void saveToLocalCache(Music music, Bitmap bitmap)
  {
    if ((music != null) && (bitmap != null)) {
      // The size-0 name is the first file loadCachedBytes reads back.
      BitmapCacheWriter.save(buildFileName(music, 0), bitmap);
    }
  }
  
  /**
   * Downloads the song's picture and returns its raw bytes undecoded, with loaded false; returns
   * null when no URL can be built, a request fails or the server reports NO_PIC.
   */
  public final SdkConstants.BitmapInfo fetchFromNet(Music music)
  {
    String url = null;
    if (music == null) {
      return null;
    }
    String imageUrl = music.imageURL;
    // An imageURL starting with http is used as the picture address itself; after a cache write
    // imageURL holds a file path, so a later call builds the lookup URL again.
    if ((!TextUtils.isEmpty(imageUrl)) && (imageUrl.startsWith("http")))
    {
      url = imageUrl;
    }
    else if (this.imageType.equals(SdkConstants.ImageType.HEADPIC))
    {
      url = UrlBuilder.buildRidPicUrl(music.rid, music.name, music.artist, music.album);
    }
    else if (this.imageType.equals(SdkConstants.ImageType.BACKGROUNDPIC))
    {
      String fileName = FileUtils.getFileName(music.filePath);
      url = UrlBuilder.buildArtistPicUrl(music.artistId, music.artist, fileName);
    }
    Log.e("setMusicImg", "readFromNet : imageURL " + url + "->bitmapInfo -> null");
    if (TextUtils.isEmpty(url)) {
      return null;
    }
    // without a direct picture URL, the URL built above returns the picture URL list
    if ((TextUtils.isEmpty(music.imageURL)) || (!music.imageURL.startsWith("http")))
    {
      HttpClient client = new HttpClient();
      client.setTimeout(SdkConstants.TIMEOUT);
      HttpResponse response = client.execute(url);
      if (response == null) {
        return null;
      }
      Log.e("setMusicImg", "readFromNet : httpResult cod -> " + response.status + response.remark);
      Log.e("setMusicImg", "readFromNet : httpResult.dataToString -> " + response.decodeText("UTF-8"));
      if ((response == null) || (!response.success)) {
        return null;
      }
      Log.e("setMusicImg", "httpResult.data--" + response.status + response.remark);
      // The lookup body replaces url, so from here url holds the URL list text in the lookup case
      // and the direct address otherwise.
      url = new String(response.data);
      Log.e("setMusicImg", "readFromNet :imageURL -> " + url);
      if (TextUtils.isEmpty(url)) {
        return null;
      }
      if (url.equals("NO_PIC"))
      {
        this.noPic = true;
        return null;
      }
    }
    // Only the first CRLF-separated line is downloaded, while music.imageURL receives the whole
    // url text.
    String[] lines = url.split("\\r\\n");
    HttpClient picClient = new HttpClient();
    picClient.setTimeout(SdkConstants.TIMEOUT);
    HttpResponse picResponse = null;
    if ((lines != null) && (lines.length != 0) && (!TextUtils.isEmpty(lines[0])))
    {
      String picUrl = lines[0];
      if (music != null) {
        music.imageURL = url;
      }
      Log.e("setMusicImg", "readFromNet :httpPic url -> " + url);
      picResponse = picClient.execute(picUrl);
    }
    if ((picResponse != null) && (picResponse.success))
    {
      byte[] data = picResponse.data;
      // The bytes are cached only when a key can be built; the returned info carries them either
      // way.
      String key = buildCacheKey(music, this.imageType);
      if (!TextUtils.isEmpty(key))
      {
        // Lifetime and size limit come from CATEGORY_ARTISTPIC_TYPE for head and background
        // pictures alike.
        CacheManager.getInstance().put(artistPicCategory, CacheCategory.CATEGORY_ARTISTPIC_TYPE.lifetimeSeconds(), CacheCategory.CATEGORY_ARTISTPIC_TYPE.limit(), key, data);
        File file = CacheFileHelper.getCacheFile(artistPicCategory, key);
        if ((file != null) && (file.getAbsolutePath() != null))
        {
          // Pointing imageURL at the cache file also makes it non-empty, which loadLocalBitmap
          // requires before it reads the cache.
          music.imageURL = file.getAbsolutePath();
          Log.e("Tag", "saveToLocalCache: " + music.name + music.imageURL);
        }
      }
      SdkConstants.BitmapInfo bitmapInfo = new SdkConstants.BitmapInfo();
      bitmapInfo.data = picResponse.data;
      bitmapInfo.loaded = false;
      Log.e("setMusicImg", "readFromNet httpPicresult bitmapInfo: -> " + bitmapInfo);
      return bitmapInfo;
    }
    return null;
  }
  
  /**
   * Reads bytes from the size-0 file; head pictures fall back to the album-size file. Null means
   * neither file gave bytes.
   */
  public final SdkConstants.BitmapInfo loadCachedBytes(Music music)
  {
    if (music == null) {
      return null;
    }
    byte[] data = FileUtils.readFileBytes(buildFileName(music, 0));
    if (data == null)
    {
      if (this.imageType == SdkConstants.ImageType.HEADPIC) {
        data = FileUtils.readFileBytes(buildFileName(music, ImageSize.SMALL_ALBUM));
      }
      if (data == null) {
        return null;
      }
    }
    SdkConstants.BitmapInfo bitmapInfo = new SdkConstants.BitmapInfo();
    bitmapInfo.loaded = false;
    bitmapInfo.data = data;
    return bitmapInfo;
  }
  
  /**
   * Reads the cached picture for the song's key; a song with no imageURL is treated as never
   * downloaded and returns null without a cache read.
   */
  public final SdkConstants.BitmapInfo loadLocalBitmap(Music music)
  {
    if (music == null) {
      return null;
    }
    if (TextUtils.isEmpty(music.imageURL)) {
      return null;
    }
    String key = buildCacheKey(music, this.imageType);
    if (TextUtils.isEmpty(key)) {
      return null;
    }
    SdkConstants.BitmapInfo bitmapInfo = new SdkConstants.BitmapInfo();
    bitmapInfo.loaded = false;
    Log.e("setMusicImg", "readFromLocalCache--" + key);
    bitmapInfo.data = CacheManager.getInstance().read(artistPicCategory, key);
    if (bitmapInfo.data == null)
    {
      Log.e("setMusicImg", "readFromLocalCache bitmapInfo : null");
      return null;
    }
    Log.e("setMusicImg", "readFromLocalCache bitmapInfo : " + bitmapInfo);
    // When the cache file exists, imageURL is pointed at it, as after a download.
    File file = CacheFileHelper.getCacheFile(artistPicCategory, key);
    if ((file != null) && (FileUtils.fileExists(file.getPath()))) {
      music.imageURL = file.getAbsolutePath();
    }
    return bitmapInfo;
  }
  
  /* Key is artist_album, or the file name / rid when both are missing or unknown, plus the image type. */
  private static String buildCacheKey(Music music, SdkConstants.ImageType type)
  {
    if (music == null) {
      return null;
    }
    StringBuilder builder = new StringBuilder();
    // Falls back only when neither field has a real value, each being empty or its fixed unknown
    // value; a real album with an unknown artist still uses artist_album. Example: artist A, album
    // B and BACKGROUNDPIC give A_B_BackgroundPic.
    if (((TextUtils.isEmpty(music.artist)) && (TextUtils.isEmpty(music.album)))
        || (("未知歌手".equals(music.artist)) && ("未知专辑".equals(music.album)))
        || (("未知歌手".equals(music.artist)) && (TextUtils.isEmpty(music.album)))
        || ((TextUtils.isEmpty(music.artist)) && ("未知专辑".equals(music.album))))
    {
      // Local songs use the file name without extension; others use the rid.
      if (music.isLocalFile()) {
        builder.append(FileUtils.getFileNameWithoutExtension(music.filePath));
      } else {
        builder.append(music.rid);
      }
    }
    else
    {
      builder.append(music.artist).append("_").append(music.album);
    }
    // The type suffix keeps head and background pictures of one song apart within the single cache
    // category.
    if (type != null) {
      builder.append("_").append(type.getName());
    }
    return builder.toString();
  }
  
  /**
   * Must be called before the fetch and load methods; buildFileName and decodeBitmap also branch
   * on this type.
   */
  public final void setImageType(SdkConstants.ImageType imageType)
  {
    this.imageType = imageType;
  }
}
