/*
 * Fetches lyrics for one song on a worker thread and reports progress to a listener through a
 * Handler. run announces the start and tries LyricsCache.fetchLyrics at most twice within
 * SdkConstants.TIMEOUT. It strips LRCX word timing tags from the text, then reports success,
 * failure or no lyrics. The cancelled flag inherited from MusicTask is checked between steps, so a
 * cancelled task stops at the next check.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.autosdk.api.OnGetLyricsListener;
import cn.zenrevik.base.bean.Music;

public final class LyricsTask
  extends MusicTask
{
  protected OnGetLyricsListener listener = null;
  
  public LyricsTask(Music music, Handler handler, OnGetLyricsListener listener)
  {
    this.music = music;
    this.handler = handler;
    this.listener = listener;
  }
  
  /**
   * Posts the callback to the handler, so the listener runs on the handler's thread rather than
   * the worker; state and lyrics are captured as finals for the Runnable, and any state outside
   * the four LyricsStatus codes is ignored.
   */
  private void notifyState(final int state, final String lyrics)
  {
    this.handler.post(new Runnable()
    {
      @Override
      public final void run()
      {
        switch (state)
        {
        case SdkConstants.LyricsStatus.BEGIN: 
          LyricsTask.this.listener.sendSyncNotice_LyricsStart(LyricsTask.this.music);
          return;
        case SdkConstants.LyricsStatus.SUCCESS: 
          LyricsTask.this.listener.sendSyncNotice_LyricsFinished(LyricsTask.this.music, lyrics);
          return;
        case SdkConstants.LyricsStatus.FAILED: 
          LyricsTask.this.listener.sendSyncNotice_LyricsFailed(LyricsTask.this.music);
          return;
        case SdkConstants.LyricsStatus.NONE: 
          LyricsTask.this.listener.sendSyncNotice_LyricsNone(LyricsTask.this.music);
          break;
        default: 
          break;
        }
      }
    });
  }
  
  @Override
  public final void run()
  {
    if (!this.cancelled) {
      notifyState(SdkConstants.LyricsStatus.BEGIN, null);
    }
    // A missing song is reported as a failure right after the start notice.
    if ((!this.cancelled) && (this.music == null))
    {
      notifyState(SdkConstants.LyricsStatus.FAILED, null);
      return;
    }
    if (this.cancelled) {
      return;
    }
    SdkConstants.LyricsInfo lyricsInfo = null;
    boolean timedOut = false;
    long startTime = System.currentTimeMillis();
    // attempts-- != 0 lets the body run for counts 2 and 1, so at most two fetches are made; the
    // loop also stops once lyrics arrive or the time budget is spent.
    int attempts = 2;
    // result[0]: 1 or 2 = failed, 3 = no lyrics
    int[] result = { 0 };
    while ((lyricsInfo == null) && (attempts-- != 0) && (!timedOut))
    {
      lyricsInfo = LyricsCache.fetchLyrics(this.music, result);
      // Elapsed time is checked after each fetch: past 15000 ms the code becomes 2 (failed) and no
      // retry follows, though lyrics already fetched are still delivered.
      if (System.currentTimeMillis() - startTime > SdkConstants.TIMEOUT)
      {
        result[0] = 2;
        timedOut = true;
      }
      if (this.cancelled) {
        return;
      }
    }
    if (this.cancelled) {
      return;
    }
    if (lyricsInfo != null)
    {
      if (lyricsInfo.format.equals(SdkConstants.LyricsFormat.LRCX))
      {
        // strip the per-word timing tags of LRCX lyrics
        String text = lyricsInfo.text;
        // The pattern removes tags such as <1200,300> or <-5,40,0>, so "<0,250>Hello" becomes
        // "Hello"; empty text becomes null.
        lyricsInfo.text = TextUtils.isEmpty(text) ? null : text.replaceAll("<-?\\d+,-?\\d+(,-?\\d+)?>", "");
      }
      if (this.cancelled) {
        return;
      }
      notifyState(SdkConstants.LyricsStatus.SUCCESS, lyricsInfo.text);
      return;
    }
    if ((result[0] == 1) || (result[0] == 2))
    {
      notifyState(SdkConstants.LyricsStatus.FAILED, null);
      return;
    }
    // A code of 0, where the fetch set no result, posts no final callback.
    if (result[0] == 3) {
      notifyState(SdkConstants.LyricsStatus.NONE, null);
    }
  }
}
