/*
 * Base Runnable for per-song jobs: it holds the song, the Handler for callbacks, and a volatile
 * cancelled flag that subclasses poll.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;

import cn.zenrevik.base.bean.Music;

public class MusicTask
  implements Runnable
{
  protected Handler handler = null;
  protected Music music = null;
  
  public volatile boolean cancelled = false;
  
  @Override
  public void run() {}
}
