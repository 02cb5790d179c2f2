/*
 * Shared constants and small value holders for the lyrics and picture code: the timeout, the
 * response, status, format and image type codes, and the BitmapInfo and LyricsInfo records.
 */
package cn.zenrevik.autosdk;

public final class SdkConstants
{
  public static final String LOG_TAG = "LyricsMgr";
  public static final String LYRICS_CACHE_CATEGORY = "LYRICS_CACHE";
  /**
   * In milliseconds; used as the HTTP timeout for picture requests and as the time budget for
   * lyrics retries.
   */
  public static final long TIMEOUT = 15000L;
  public static final int DEFAULT_LYRICS_VIEW_WIDTH = 1000;
  
  /**
   * Codes matching the TP=list, TP=content and TP=none header lines read by LyricsParser.
   */
  public static final class ResponseType
  {
    public static final int LIST = 1;
    public static final int CONTENT = 2;
    public static final int NONE = 3;
    private static final int[] VALUES = { LIST, CONTENT, NONE };
  }
  
  public static enum LyricsFormat
  {
    LRC,  LRCX;
  }
  
  public static final class BitmapInfo
  {
    byte[] data;
    boolean loaded;
  }
  
  /**
   * Codes that LyricsTask maps to the start, finished, failed and none listener callbacks.
   */
  public static final class LyricsStatus
  {
    public static final int BEGIN = 1;
    public static final int SUCCESS = 2;
    public static final int FAILED = 3;
    public static final int NONE = 4;
    private static final int[] VALUES = { BEGIN, SUCCESS, FAILED, NONE };
    
    public static int[] copyValues()
    {
      // Returns a clone, so callers cannot change the shared array.
      return VALUES.clone();
    }
  }
  
  public static final class LyricsInfo
  {
    String text;
    SdkConstants.LyricsFormat format;
  }
  
  public static enum ImageType
  {
    HEADPIC,  BACKGROUNDPIC;
    
    /**
     * The returned name is appended to cache keys by MusicImageManager.buildCacheKey.
     */
    public final String getName()
    {
      if (equals(HEADPIC)) {
        return "HeadPic";
      }
      if (equals(BACKGROUNDPIC)) {
        return "BackgroundPic";
      }
      return "";
    }
  }
}
