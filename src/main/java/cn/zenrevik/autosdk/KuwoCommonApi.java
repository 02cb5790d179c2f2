/*
 * Lets a host app drive a separate car music player and hear back from it through three channels.
 * Commands go out as intents: startActivity when the player must be launched, sendBroadcast when
 * it is already running, and a service start for background playback. Queries such as position,
 * duration, now-playing music and login status go synchronously through the
 * AutoSdkServiceConnection singleton, which bindAutoSdkService connects. Events come back as
 * broadcasts caught by the inner receivers. Each receiver is registered at most once by its
 * register method, behind a flag, and hands events to the listener field that method stored; the
 * matching unregister method clears the flag so that registering works again.
 */
package cn.zenrevik.autosdk;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import cn.zenrevik.autosdk.api.AudioFocusStatus;
import cn.zenrevik.autosdk.api.AutoSdkServiceConnection;
import cn.zenrevik.autosdk.api.CollectStatus;
import cn.zenrevik.autosdk.api.IKwCommonApi;
import cn.zenrevik.autosdk.api.KuwoRunState;
import cn.zenrevik.autosdk.api.OnAudioFocusChangeListener;
import cn.zenrevik.autosdk.api.OnCollectListener;
import cn.zenrevik.autosdk.api.OnConnectedListener;
import cn.zenrevik.autosdk.api.OnEnterListener;
import cn.zenrevik.autosdk.api.OnExitListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListListener;
import cn.zenrevik.autosdk.api.OnGetBaseOnlineListener;
import cn.zenrevik.autosdk.api.OnGetLyricsListener;
import cn.zenrevik.autosdk.api.OnGetSongImgListener;
import cn.zenrevik.autosdk.api.OnGetSongImgUrlListener;
import cn.zenrevik.autosdk.api.OnGetSongListListener;
import cn.zenrevik.autosdk.api.OnKuwoRuningStateChangeListener;
import cn.zenrevik.autosdk.api.OnPlayClientMusicsListener;
import cn.zenrevik.autosdk.api.OnPlayEndListener;
import cn.zenrevik.autosdk.api.OnPlayFailedListener;
import cn.zenrevik.autosdk.api.OnPlayMVStateListener;
import cn.zenrevik.autosdk.api.OnPlayPaySongListener;
import cn.zenrevik.autosdk.api.OnPlayerModeListener;
import cn.zenrevik.autosdk.api.OnPlayerStatusListener;
import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.PlayEndType;
import cn.zenrevik.autosdk.api.PlayMode;
import cn.zenrevik.autosdk.api.PlayState;
import cn.zenrevik.autosdk.api.PlayerStatus;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.api.SearchStatus;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.utils.ThreadPool;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Covers the raw integer flag passed to addFlags on many broadcasts below, which lint would
 * otherwise flag as not being one of the declared Intent flag constants.
 */
@SuppressLint({"WrongConstant"})
public final class KuwoCommonApi implements IKwCommonApi
{
  // Public names of the extras that carry the access key and the pause level. The methods below
  // write the same literals directly instead of using these constants, so a rename here must be
  // repeated in every method that builds an intent.
  public static final String KUWO_KEY = "kuwo_key";
  public static final String KUWO_LEVEL = "kuwo_level";
  // Shared by every instance and created on first search. The two search entry points both create
  // it lazily, and it is never released.
  private static SearchApi searchApi = null;
  // Static, so only one audio focus receiver exists across all instances; null means it is not
  // registered. It is an inner-class object, so it reports to the listener of the instance that
  // created it.
  private static AudioFocusReceiver audioFocusReceiver;
  // Passed to the lyrics, picture and image tasks, which use it to get their results back to the
  // caller's thread.
  private Handler handler;
  // Used by the methods that take no Context argument, such as collectMusic, openLyrics,
  // openPlayingList and searchAndPlayMusicBySongListId.
  private Context appContext;
  // Static and overwritten by each constructor call, so the key given to the most recently
  // constructed instance is the one every instance sends in its intents.
  private static String kuwoKey = "";
  private OnPlayEndListener playEndListener = null;
  // Receivers are created once per instance and never replaced, because unregisterReceiver must
  // receive the same object that was registered; a new object would not match the registration.
  private final PlayEndReceiver playEndReceiver = new PlayEndReceiver();
  private final PlayerModeReceiver playerModeReceiver = new PlayerModeReceiver();
  // Each registered flag pairs with one receiver. It is set when registration succeeds and cleared
  // by the unregister method, so repeated register calls only swap the listener instead of
  // registering the same receiver twice.
  private boolean playEndRegistered = false;
  private OnPlayMVStateListener mvStateListener = null;
  private final MvStateReceiver mvStateReceiver = new MvStateReceiver();
  private boolean mvStateRegistered = false;
  private OnPlayFailedListener playFailedListener = null;
  private final PlayFailedReceiver playFailedReceiver = new PlayFailedReceiver();
  private boolean playFailedRegistered = false;
  private OnPlayerModeListener playerModeListener = null;
  private final EnterReceiver enterReceiver = new EnterReceiver();
  private final ExitReceiver exitReceiver = new ExitReceiver();
  private final RunStateReceiver runStateReceiver = new RunStateReceiver();
  private OnEnterListener enterListener;
  private OnExitListener exitListener = null;
  private OnKuwoRuningStateChangeListener runStateListener;
  private OnAudioFocusChangeListener audioFocusListener;
  private OnPlayerStatusListener playerStatusListener = null;
  private final PlayerStatusReceiver playerStatusReceiver = new PlayerStatusReceiver();
  private boolean playerStatusRegistered = false;
  private boolean playerModeRegistered = false;
  private boolean exitRegistered = false;
  private boolean enterRegistered = false;
  private boolean runStateRegistered = false;
  private boolean playPaySongRegistered = false;
  private OnPlayClientMusicsListener playClientMusicsListener;
  private final ClientMusicsReceiver playClientMusicsReceiver = new ClientMusicsReceiver();
  private boolean playClientMusicsRegistered = false;
  // One loader serves all four show*List methods; each call overwrites its request id and listener
  // before loading.
  private OnlineListLoader onlineListLoader;
  // Created lazily on registration and set back to null on unregister, unlike the other receivers,
  // which are final.
  private PlayPaySongReceiver playPaySongReceiver = null;

  // Not used inside this class; instances are made with the three-argument constructor.
  private KuwoCommonApi()
  {
  }

  // Stores the handler and context for later requests and replaces the shared static key for every
  // instance.
  public KuwoCommonApi(Context context, Handler handler, String key)
  {
    kuwoKey = key;
    this.handler = handler;
    this.appContext = context;
  }

  // Serialises the play list into the JSON array string sent as the music_all_list_key extra. The
  // array order matches the list order, so the index extra sent alongside it points into the same
  // positions.
  private static String toJson(List<Music> musics)
  {
    JSONArray array = new JSONArray();
    // A null list throws here, so callers pass a non-null list; an empty list yields the string of
    // an empty JSON array.
    for (int index = 0; index < musics.size(); index++)
    {
      JSONObject object = new JSONObject();
      try
      {
        object.put("rid", musics.get(index).rid);
        object.put("name", musics.get(index).name);
        object.put("singer", musics.get(index).artist);
        object.put("album", musics.get(index).album);
        object.put("duration", musics.get(index).duration);
        object.put("artistid", musics.get(index).artistId);
        object.put("mvQuality", musics.get(index).mvQuality);
        object.put("hasMv", musics.get(index).hasMv);
        object.put("", musics.get(index).chargeType);
        object.put("filepath", musics.get(index).filePath);
      }
      catch (JSONException e)
      {
        // A failed put is only logged; the object keeps the fields set before the failure and is
        // still added to the array, so the index positions stay aligned.
        e.printStackTrace();
      }
      array.put(object);
    }
    return array.toString();
  }

  // Appends the songs decoded from the player's JSON reply to the caller's list instead of
  // returning a new one. Only rid, name, singer, album, artistid, mvQuality and hasMv are read, so
  // duration and file path stay as a new Music sets them.
  static void parseMusicList(String json, List<Music> musics)
  {
    // A null or empty string leaves the list unchanged, and the caller then sees it as empty.
    if ((json != null) && (json.length() != 0))
    {
      try
      {
        JSONArray array = new JSONArray(json);
        for (int index = 0; index < array.length(); index++)
        {
          // A null or non-object entry throws a JSONException here, ending the loop; songs decoded
          // before it stay in the list.
          JSONObject jsonObject = array.getJSONObject(index);
          if (jsonObject != null)
          {
            Music music = new Music();
            // Missing keys take fixed defaults, for example rid 0 and hasMv false, so a song
            // always gets added even when the player leaves fields out.
            music.rid = jsonObject.optLong("rid", 0L);
            music.name = jsonObject.optString("name", "");
            music.artist = jsonObject.optString("singer", "");
            music.album = jsonObject.optString("album", "");
            music.artistId = jsonObject.optLong("artistid", 0L);
            music.mvQuality = jsonObject.optString("mvQuality", "MP4L");
            music.hasMv = jsonObject.optBoolean("hasMv", false);
            musics.add(music);
          }
        }
        return;
      }
      catch (JSONException e)
      {
        // Both catches only log. The caller receives whatever was appended before the failure,
        // possibly nothing.
        e.printStackTrace();
        return;
      }
      catch (Throwable e)
      {
        e.printStackTrace();
        return;
      }
    }
  }

  // Builds one play-list intent and sends it to the player in one of three ways. It returns true
  // once the intent has been handed off, which does not mean playback has started.
  private boolean startPlayIntent(Context context, String action, List<Music> musics, int index, boolean startApp, boolean enterBackground, boolean replacePlayList)
  {
    Log.e("jdoe", "playMusic startIntent action:" + action);
    Intent intent = new Intent(action);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    // The list, key, start index, version and replace flag go in every case; enter_background is
    // added per branch, because its value depends on how the player is reached.
    bundle.putString("music_all_list_key", toJson(musics));
    bundle.putString("kuwo_key", kuwoKey);
    bundle.putInt("music_index_key", index);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    bundle.putBoolean("replace_play_list", replacePlayList);
    try
    {
      // With startApp the caller's enterBackground choice is used and the activity is launched
      // even if the player is already running.
      if (startApp)
      {
        Log.e("jdoe", "playMusic startIntent0");
        bundle.putBoolean("enter_background", enterBackground);
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
      else if (isKuwoRunning(context))
      {
        // The player is running, so the request is broadcast instead of launching an activity;
        // without the package restriction any app registered for the action would receive the list
        // and key.
        Log.e("jdoe", "playMusic startIntent1");
        intent.putExtras(bundle);
        intent.setPackage("cn.zenrevik.kwmusiccar");
        intent.addFlags(16777216);
        context.sendBroadcast(intent);
      }
      else
      {
        // The player is not running, so the activity is launched with enter_background forced to
        // true, keeping the player behind the host app.
        Log.e("jdoe", "playMusic startIntent2");
        bundle.putBoolean("enter_background", true);
        intent.putExtras(bundle);
        context.startActivity(intent);
      }
      return true;
    }
    catch (ActivityNotFoundException e)
    {
      // If the activity is missing, the plain PLAY_ALL_MUSIC action is tried once with the same
      // arguments. When the plain action itself failed, the check on the action name stops further
      // recursion. The return value reflects only the first attempt.
      Log.e("jdoe", "ActivityNotFoundException ");
      // retry once with the plain play-all action before giving up
      if (("cn.zenrevik.kwmusicauto.action.PLAY_ALL_MUSIC".equals(action))
          || (!startPlayIntent(context, "cn.zenrevik.kwmusicauto.action.PLAY_ALL_MUSIC", musics, index, startApp, enterBackground, replacePlayList)))
        Log.e("jdoe", "ActivityNotFoundException" + e.getMessage());
      e.printStackTrace();
      return false;
    }
  }

  // Shared path for field, lyrics and theme searches; the fields a mode does not use arrive as
  // null.
  private static void search(String name, String singer, String album, String lyrics, String theme, SearchMode mode, OnSearchListener listener)
  {
    if (searchApi == null)
      searchApi = new SearchManager();
    searchApi.searchAdvanced(name, singer, album, lyrics, theme, mode, listener);
  }

  // Reads the serialized Music extra sent with failure and MV events, returning null when it is
  // absent, of another type, or cannot be read.
  private static Music getMusicExtra(Intent intent)
  {
    try
    {
      // From API 33 the typed overload checks the class itself; older releases use the untyped
      // call and an explicit instanceof check.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
        return intent.getSerializableExtra("music", Music.class);
      Object extra = intent.getSerializableExtra("music");
      return (extra instanceof Music) ? (Music)extra : null;
    }
    catch (RuntimeException e)
    {
      e.printStackTrace();
      return null;
    }
  }

  // Registers one receiver for one action. Every register* method below goes through here, so
  // filter changes apply to all of them.
  private static void registerActionReceiver(Context context, String action, BroadcastReceiver receiver)
  {
    IntentFilter filter = new IntentFilter();
    // The highest priority puts these receivers first among the ordered-broadcast receivers for
    // the same action.
    filter.setPriority(Integer.MAX_VALUE);
    filter.addAction(action);
    context.registerReceiver(receiver, filter);
  }

  @Override
  public final void MvPause(Context context)
  {
    // A fire-and-forget broadcast with neither key, version nor package, unlike most requests
    // here; MvPlayNext, MvPlayPre and MvStart follow the same shape with their own actions.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MVPAUSE");
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void MvPlayNext(Context context)
  {
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MVPLAYNEXT");
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void MvPlayPre(Context context)
  {
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MVPLAYPRE");
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void MvStart(Context context)
  {
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MVPLAY");
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final boolean bindAutoSdkService(Context context)
  {
    try
    {
      // A null context returns false before anything is tried, so callers can check the result
      // instead of catching an exception.
      if (context == null)
        return false;
      Log.e("KWCommonAPI", "bindAutoSdkService绑定酷我服务");
      Intent intent = new Intent();
      intent.setAction("cn.zenrevik.service.AutoSdkService");
      // The explicit component aims the bind at one service class in the player package, whatever
      // else handles the action.
      intent.setComponent(new ComponentName("cn.zenrevik.kwmusiccar", "cn.zenrevik.autosdk.AutoSdkService"));
      // BIND_AUTO_CREATE starts the service if needed. The result says only whether the bind was
      // accepted; the connection becomes usable later through the shared connection's callbacks.
      return context.bindService(intent, AutoSdkServiceConnection.getInstance(), Context.BIND_AUTO_CREATE);
    }
    catch (Throwable e)
    {
      // Any failure, including a missing package or a security error, is logged and reported as
      // false.
      e.printStackTrace();
      Log.e("KWCommonAPI", "yichang " + e.getMessage());
      return false;
    }
  }

  @Override
  public final void clearPlayList()
  {
    // Runs through the bound service, so it depends on bindAutoSdkService having connected first.
    AutoSdkServiceConnection.getInstance().clearPlayList();
  }

  @Override
  public final void collectMusic(boolean collect)
  {
    // Broadcast without a package restriction, using the stored application context; no result
    // comes back on this path.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.COLLECT_MUSIC");
    intent.putExtra("kuwo_key", kuwoKey);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtra("COLLECT", collect);
    intent.addFlags(16777216);
    this.appContext.sendBroadcast(intent);
  }

  @Override
  public final void collectMusic(boolean collect, OnCollectListener listener)
  {
    // Collecting goes through the service and reports a mapped status; un-collecting goes through
    // the broadcast in collectMusic(boolean).
    if (collect)
    {
      int result = AutoSdkServiceConnection.getInstance().collectMusic();
      if (listener != null)
      {
        // Service codes map to statuses: 0 SUCCESS, -1 FAILED, -2 FAILED_LIMIT, -100
        // FAILED_NOTLOGIN, -101 DATA_EMPTY. Any other code produces no callback, so the listener
        // may never hear back.
        switch (result)
        {
        case -101:
          listener.collect(CollectStatus.DATA_EMPTY);
          return;
        case -100:
          listener.collect(CollectStatus.FAILED_NOTLOGIN);
          return;
        case -2:
          listener.collect(CollectStatus.FAILED_LIMIT);
          return;
        case -1:
          listener.collect(CollectStatus.FAILED);
          break;
        case 0:
          listener.collect(CollectStatus.SUCCESS);
          return;
        default:
          break;
        }
      }
      return;
    }
    // The broadcast gives no answer, so SUCCESS is reported as soon as the intent is sent.
    collectMusic(collect);
    if (listener != null)
      listener.collect(CollectStatus.SUCCESS);
  }

  @Override
  public final int getCurrentMusicDuration()
  {
    // This and the getters below are synchronous service queries; their values come from the bound
    // player process, so they depend on the connection from bindAutoSdkService.
    return AutoSdkServiceConnection.getInstance().getCurrentMusicDuration();
  }

  @Override
  public final int getCurrentPos()
  {
    return AutoSdkServiceConnection.getInstance().getCurrentPos();
  }

  @Override
  public final List<Music> getFavoriteMusics()
  {
    return AutoSdkServiceConnection.getInstance().getFavoriteMusics();
  }

  @Override
  public final void getLyrics(Music music, OnGetLyricsListener listener)
  {
    // A null music returns without running the task, so the listener is never called in that case.
    if (music != null)
    {
      // The task runs on the shared thread pool and uses the handler to deliver the lyrics.
      LyricsTask task = new LyricsTask(music, this.handler, listener);
      ThreadPool.execute(task);
    }
  }

  @Override
  public final Music getNowPlayingMusic()
  {
    return AutoSdkServiceConnection.getInstance().getNowPlayingMusic();
  }

  @Override
  public final List<Music> getNowPlayingMusicList()
  {
    return AutoSdkServiceConnection.getInstance().getNowPlayingMusicList();
  }

  @Override
  public final PlayerStatus getPlayerStatus()
  {
    return AutoSdkServiceConnection.getInstance().getPlayerStatus();
  }

  @Override
  public final void getSongPicUrl(Music music, OnGetSongImgUrlListener listener)
  {
    // Unlike getLyrics there is no null check and no handler; the task gets the music as given and
    // decides which thread calls the listener.
    SongImageUrlTask task = new SongImageUrlTask(music, listener);
    ThreadPool.execute(task);
  }

  @Override
  public final boolean isKuwoLogin()
  {
    return AutoSdkServiceConnection.getInstance().isLogin();
  }

  @Override
  public final boolean isKuwoRunning(Context context)
  {
    boolean running;
    // The player counts as running only when the service reports activity status 1; any other
    // status gives false. The four startApp-aware play methods use this to choose between
    // launching and broadcasting.
    if (AutoSdkServiceConnection.getInstance() != null)
      running = 1 == AutoSdkServiceConnection.getInstance().getActivityStatus();
    else
      running = false;
    Log.e("KWCommonAPI", "isKuwoRunning:" + running);
    return running;
  }

  @Override
  public final void openDownloadMusics(Context context)
  {
    // Opens the player's download list as a new task, since the caller's context may not be an
    // activity.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_DOWNLOAD_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("kuwo_key", kuwoKey);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      // A missing activity is shown to the user as a long toast and logged.
      Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
      Log.e("KWCommonAPI", "未找到可用的安装程序！");
    }
  }

  @Override
  public final void openFavoriteMusics(Context context)
  {
    // Same shape as openDownloadMusics, with the favorites action.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_FAVORITE_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("kuwo_key", kuwoKey);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
      Log.e("KWCommonAPI", "未找到可用的安装程序！");
    }
  }

  @Override
  public final void openLyrics(boolean open)
  {
    // Uses the stored application context, and the broadcast has no package set.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_LYRICS");
    intent.putExtra("kuwo_key", kuwoKey);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtra("OPEN", open);
    intent.addFlags(16777216);
    this.appContext.sendBroadcast(intent);
  }

  @Override
  public final void openPlayingList(boolean open)
  {
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.OPEN_PLAYING_LIST");
    intent.putExtra("kuwo_key", kuwoKey);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtra("OPEN", open);
    // Unlike openLyrics, this broadcast is limited to the player package.
    intent.setPackage("cn.zenrevik.kwmusiccar");
    intent.addFlags(16777216);
    this.appContext.sendBroadcast(intent);
  }

  @Override
  public final int sizeNowPlayingList()
  {
    return AutoSdkServiceConnection.getInstance().sizeNowPlayingList();
  }

  @Override
  public final void playBackGroundMusic(Context context)
  {
    try
    {
      // Starts the player's main service directly, with no activity, to play in the background.
      Intent intent = new Intent("cn.zenrevik.service.MainService");
      intent.setComponent(new ComponentName("cn.zenrevik.kwmusiccar", "cn.zenrevik.service.MainService"));
      Bundle bundle = new Bundle();
      bundle.putString("kuwo_key", kuwoKey);
      bundle.putInt("music_index_key", 0);
      bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
      // The playbg extra names the action the service is asked to run, here playing the
      // recommended list from index 0.
      bundle.putString("playbg", "cn.zenrevik.kwmusicauto.action.PLAY_RECOMMENDED_MUSIC");
      intent.putExtras(bundle);
      // From Android O a background app cannot call startService, so startForegroundService is
      // used; the service then has to go foreground on its own.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
      {
        context.startForegroundService(intent);
        return;
      }
      context.startService(intent);
    }
    catch (Throwable e)
    {
      Log.e("KWCommonAPI", "e" + e.getMessage());
      e.printStackTrace();
    }
  }

  @Override
  public final void playClientMusics(Context context, String name, String singer, String album)
  {
    // Searches by name, singer and album inside the player, launched as an activity; the results
    // come back through the PLAY_CLIENT_MUSICS receiver.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("name", name);
    bundle.putString("singer", singer);
    bundle.putString("album", album);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    bundle.putString("kuwo_key", kuwoKey);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      // Only logged here, with no toast, unlike openDownloadMusics.
      Log.e("KWCommonAPI", "未找到可用的安装程序！");
    }
  }

  @Override
  public final void playClientMusics(Context context, boolean startApp, String name, String singer, String album)
  {
    // Launches the activity when the caller asks to start the app or when the player is not
    // running; the broadcast is used only for a running player that should not be brought up.
    if (startApp)
    {
      playClientMusics(context, name, singer, album);
      return;
    }
    if (!isKuwoRunning(context))
    {
      playClientMusics(context, name, singer, album);
      return;
    }
    // Same extras as the activity variant, sent as a broadcast without a package restriction.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("name", name);
    bundle.putString("singer", singer);
    bundle.putString("album", album);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    bundle.putString("kuwo_key", kuwoKey);
    intent.putExtras(bundle);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void playClientMusicsByLrc(Context context, String lyrics)
  {
    // Lyrics search, sent under the same SEARCH_MUSIC action; the music_lrc extra sets it apart
    // from the field search.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("music_lrc", lyrics);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    bundle.putString("kuwo_key", kuwoKey);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Log.e("KWCommonAPI", "未找到可用的安装程序！");
    }
  }

  @Override
  public final void playClientMusicsByLrc(Context context, boolean startApp, String lyrics)
  {
    // Same choice between activity and broadcast as the three-field variant.
    if (startApp)
    {
      playClientMusicsByLrc(context, lyrics);
      return;
    }
    if (!isKuwoRunning(context))
    {
      playClientMusicsByLrc(context, lyrics);
      return;
    }
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("music_lrc", lyrics);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    bundle.putString("kuwo_key", kuwoKey);
    intent.putExtras(bundle);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void playClientMusicsByTheme(Context context, String theme)
  {
    // Theme search; here a missing activity also shows a toast.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("music_theme", theme);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    bundle.putString("kuwo_key", kuwoKey);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
      Log.e("KWCommonAPI", "未找到可用的安装程序！");
    }
  }

  @Override
  public final void playClientMusicsByTheme(Context context, boolean startApp, String theme)
  {
    // Same choice between activity and broadcast as the other search variants.
    if (startApp)
    {
      playClientMusicsByTheme(context, theme);
      return;
    }
    if (!isKuwoRunning(context))
    {
      playClientMusicsByTheme(context, theme);
      return;
    }
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("music_theme", theme);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    bundle.putString("kuwo_key", kuwoKey);
    intent.putExtras(bundle);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void playMusic(Context context, List<Music> musics, int index, boolean startApp, boolean enterBackground, boolean replacePlayList)
  {
    // Sends a list and a start index to the player through the vip play-all action;
    // startPlayIntent falls back to the plain action when that activity is missing.
    Log.e("jdoe", "playMusic");
    if (musics != null)
    {
      Log.e("jdoe", "playMusicmusics != null" + index + "music" + musics.size());
      // A null list or an index at or beyond the size sends nothing and gives no error; for
      // example three songs with index 3 is ignored, while index 2 plays the last one.
      if (index < musics.size())
        startPlayIntent(context, "cn.zenrevik.kwmusicauto.action.vip.PLAY_ALL_MUSIC", musics, index, startApp, enterBackground, replacePlayList);
    }
  }

  @Override
  public final void randomPlayMusic(Context context)
  {
    // Sends only the key, without the version extra, and a missing activity is ignored silently.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.RANDOM_PLAY_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("kuwo_key", kuwoKey);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
    }
  }

  @Override
  public final void registerAudioFocusChangeListener(Context context, OnAudioFocusChangeListener listener)
  {
    // The static receiver is registered on the first call only; later calls, from any instance,
    // only replace this instance's listener.
    if (audioFocusReceiver == null)
    {
      audioFocusReceiver = new AudioFocusReceiver();
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.AUDIOFOCUS", audioFocusReceiver);
    }
    this.audioFocusListener = listener;
  }

  @Override
  public final void registerConnectedListener(OnConnectedListener listener)
  {
    // Passes the listener straight to the shared connection, which decides when to call it.
    AutoSdkServiceConnection.getInstance().setOnConnectedListener(listener);
  }

  @Override
  public final void registerEnterListener(Context context, OnEnterListener listener)
  {
    // The receiver is registered once per instance; a second call only swaps the listener.
    if (!this.enterRegistered)
    {
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.ENTER", this.enterReceiver);
      this.enterRegistered = true;
    }
    this.enterListener = listener;
  }

  @Override
  public final void registerExitListener(Context context, OnExitListener listener)
  {
    if (!this.exitRegistered)
    {
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.EXIT", this.exitReceiver);
      this.exitRegistered = true;
    }
    this.exitListener = listener;
  }

  @Override
  public final void registerKuwoRunStateChangeListener(Context context, OnKuwoRuningStateChangeListener listener)
  {
    // Both the listener and the registration are set only on the first call, so a later call while
    // registered keeps the first listener.
    if (!this.runStateRegistered)
    {
      this.runStateListener = listener;
      this.runStateRegistered = true;
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.RUNSTATE_CHANGED", this.runStateReceiver);
    }
  }

  @Override
  public final void registerMVStateListener(Context context, OnPlayMVStateListener listener)
  {
    // Registered once; later calls replace the listener the MV state receiver reports to.
    if (!this.mvStateRegistered)
    {
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.MVSTATE", this.mvStateReceiver);
      this.mvStateRegistered = true;
    }
    this.mvStateListener = listener;
  }

  @Override
  public final void registerPlayClientMusicsListener(Context context, OnPlayClientMusicsListener listener)
  {
    // Registered once; the listener receives the results of the search-and-play requests.
    if (!this.playClientMusicsRegistered)
    {
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAY_CLIENT_MUSICS", this.playClientMusicsReceiver);
      this.playClientMusicsRegistered = true;
    }
    this.playClientMusicsListener = listener;
  }

  @Override
  public final void registerPlayEndListener(Context context, OnPlayEndListener listener)
  {
    // Registered once; later calls replace the end-of-track listener.
    if (!this.playEndRegistered)
    {
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAY_END", this.playEndReceiver);
      this.playEndRegistered = true;
    }
    this.playEndListener = listener;
  }

  @Override
  public final void registerPlayFailedListener(Context context, OnPlayFailedListener listener)
  {
    if (!this.playFailedRegistered)
    {
      // Play failures arrive under the PLAYSTATE action; the receiver reads the failure message
      // and the song from it.
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAYSTATE", this.playFailedReceiver);
      this.playFailedRegistered = true;
    }
    this.playFailedListener = listener;
  }

  @Override
  public final void registerPlayPaySongListener(Context context, OnPlayPaySongListener listener)
  {
    if (!this.playPaySongRegistered)
    {
      // The listener lives inside the receiver, so while registered a second call changes nothing
      // and keeps the earlier listener.
      if (this.playPaySongReceiver == null)
        this.playPaySongReceiver = new PlayPaySongReceiver();
      this.playPaySongReceiver.setListener(listener);
      this.playPaySongRegistered = true;
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.ACTION_PLAYING_PAY_SONG", this.playPaySongReceiver);
    }
  }

  @Override
  public final void registerPlayerModeListener(Context context, OnPlayerModeListener listener)
  {
    if (!this.playerModeRegistered)
    {
      // Registered once; later calls replace the player mode listener.
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAYER_MODE", this.playerModeReceiver);
      this.playerModeRegistered = true;
    }
    this.playerModeListener = listener;
  }

  @Override
  public final void registerPlayerStatusListener(Context context, OnPlayerStatusListener listener)
  {
    if (!this.playerStatusRegistered)
    {
      // Registered once; later calls replace the listener for status and now-playing updates.
      registerActionReceiver(context, "cn.zenrevik.kwmusicauto.action.PLAYER_STATUS", this.playerStatusReceiver);
      this.playerStatusRegistered = true;
    }
    this.playerStatusListener = listener;
  }

  @Override
  public final void searchAndPlayMusicBySongListId(String songListId, String digest)
  {
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_AND_PLAY_MUSIC_BY_SONGLISTID");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("song_list_id", songListId);
    // The digest is a String stored with putSerializable; the player reads it under the digest
    // key.
    bundle.putSerializable("digest", digest);
    bundle.putString("kuwo_key", kuwoKey);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtras(bundle);
    try
    {
      // Launched from the stored application context, so FLAG_ACTIVITY_NEW_TASK is required for
      // the start to be allowed.
      this.appContext.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(this.appContext, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
      Log.e("KWCommonAPI", "未找到可用的安装程序！");
    }
  }

  @Override
  public final void searchOnlineMusic(String keyword, OnSearchListener listener)
  {
    // Keyword search uses the shared search object's simple search instead of searchAdvanced.
    if (searchApi == null)
      searchApi = new SearchManager();
    searchApi.search(keyword, listener);
  }

  @Override
  public final void searchOnlineMusic(String name, String singer, String album, OnSearchListener listener)
  {
    // Field search; lyrics and theme are left null and the mode is ALL.
    search(name, singer, album, null, null, SearchMode.ALL, listener);
  }

  @Override
  public final void searchOnlineMusicBylrc(String lyrics, OnSearchListener listener)
  {
    // Lyrics search with the other fields null and mode LRC.
    search(null, null, null, lyrics, null, SearchMode.LRC, listener);
  }

  @Override
  public final void searchOnlineMusicByTheme(String theme, OnSearchListener listener)
  {
    // Theme search with the other fields null and mode THEME.
    search(null, null, null, null, theme, SearchMode.THEME, listener);
  }

  @Override
  public final void setFavoriteSong(Context context)
  {
    // Marks the current song as a favorite by broadcast; no result comes back.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SET_FAVORITE_MUSIC");
    intent.putExtra("kuwo_key", kuwoKey);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void setFullScreen(Context context, boolean fullScreen)
  {
    // Carries the version but not the key, unlike most other requests.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SET_FULL_SCREEN");
    intent.putExtra("key_full_screen", fullScreen);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void setMusicImg(Music music, OnGetSongImgListener listener)
  {
    // Logs the request, including the current player status, which is itself a service query.
    if (music != null)
      Log.e("setMusicImg", "setMusicImg music name : " + music.name + "->rid : " + music.rid + "-imgurl" + music.imageURL + "->state:" + getPlayerStatus());
    else
      Log.e("setMusicImg", "setMusicImg music  : null");
    if (music != null)
    {
      // The passed music only decides whether a task runs; the picture is loaded for the song the
      // service reports as now playing, which may differ from the argument.
      Music nowPlayingMusic = getNowPlayingMusic();
      HeadPicLoadTask task = new HeadPicLoadTask(nowPlayingMusic, this.handler, listener);
      ThreadPool.execute(task);
    }
  }

  @Override
  public final void setPlayMode(Context context, PlayMode mode)
  {
    // A null mode sends nothing. Mode and play-state changes share the MEDIA_BUTTON action, and
    // the value of the EXTRA extra tells them apart.
    if (mode == null)
      return;
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
    intent.putExtra("EXTRA", mode.getPlayMode());
    intent.putExtra("kuwo_key", kuwoKey);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void setPlayState(Context context, PlayState state)
  {
    if (state == null)
      return;
    Log.e("KwCommonApi", "state==" + state.getPlayState());
    // Same MEDIA_BUTTON broadcast as setPlayMode, carrying the play state code.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
    intent.putExtra("EXTRA", state.getPlayState());
    intent.putExtra("kuwo_key", kuwoKey);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void setPlayState(Context context, PlayState state, int level)
  {
    if (state == null)
      return;
    Log.e("PasuedLevel", "setPlayState: " + state.getPlayState() + "-> level : " + level);
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.MEDIA_BUTTON");
    intent.putExtra("EXTRA", state.getPlayState());
    intent.putExtra("kuwo_key", kuwoKey);
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    // Adds the level under kuwo_level; apart from that it matches the two-argument setPlayState.
    intent.putExtra("kuwo_level", level);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void showCategoryList(int requestId, BaseQukuItem item, OnGetBaseOnlineListener listener)
  {
    // One loader is reused; setting the id and listener just before each load means that two
    // overlapping requests both report to the listener set last.
    if (this.onlineListLoader == null)
      this.onlineListLoader = new OnlineListLoader();
    // Stamped before the load so the reply can be matched to this request.
    this.onlineListLoader.setRequestId(requestId);
    this.onlineListLoader.setListener(listener);
    this.onlineListLoader.loadCategoryList(item);
  }

  @Override
  public final void showClassifyList(int requestId, OnGetBaseOnlineListListener listener)
  {
    if (this.onlineListLoader == null)
      this.onlineListLoader = new OnlineListLoader();
    // Same sequence as showCategoryList, for the classify list, which takes no item.
    this.onlineListLoader.setRequestId(requestId);
    this.onlineListLoader.setListener(listener);
    this.onlineListLoader.loadClassifyList();
  }

  @Override
  public final void showSongList(int requestId, BaseQukuItem item, OnGetSongListListener listener)
  {
    if (this.onlineListLoader == null)
      this.onlineListLoader = new OnlineListLoader();
    // Same sequence, loading the songs of the given item.
    this.onlineListLoader.setRequestId(requestId);
    this.onlineListLoader.setListener(listener);
    this.onlineListLoader.loadSongList(item);
  }

  @Override
  public final void showTopList(int requestId, OnGetBaseOnlineListener listener)
  {
    if (this.onlineListLoader == null)
      this.onlineListLoader = new OnlineListLoader();
    // Same sequence, loading the top lists.
    this.onlineListLoader.setRequestId(requestId);
    this.onlineListLoader.setListener(listener);
    this.onlineListLoader.loadTopList();
  }

  @Override
  public final void startAPP(Context context, boolean autoPlay)
  {
    // Launches the player in the foreground; auto_play tells it whether to start playing on
    // arrival.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.STARTAPP");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("kuwo_key", kuwoKey);
    bundle.putBoolean("auto_play", autoPlay);
    bundle.putBoolean("enter_background", false);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      // A missing activity shows a toast here but logs nothing.
      Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public final void exitAPP(Context context)
  {
    // Asks the running player to quit, limited to its package; nothing is unbound or unregistered
    // here.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.EXITAPP");
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtra("kuwo_key", kuwoKey);
    intent.setPackage("cn.zenrevik.kwmusiccar");
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void openOrCloseToast(Context context, boolean open)
  {
    // One method for both directions; the boolean chooses the action and there is no other extra
    // besides key and version.
    Intent intent = new Intent(open ? "cn.zenrevik.kwmusicauto.action.OPEN_TOAST" : "cn.zenrevik.kwmusicauto.action.CLOSE_TOAST");
    intent.putExtra("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtra("kuwo_key", kuwoKey);
    intent.setPackage("cn.zenrevik.kwmusiccar");
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void displayImage(Music music, ImageView imageView, int defaultResId)
  {
    // Loading needs both a song and a view; with a view but no song the default resource is shown,
    // and with no view nothing happens.
    if ((music != null) && (imageView != null))
    {
      // The shared image loader gets the handler so it can set the bitmap on the view's thread.
      ImageLoader.getInstance().displayImage(this.appContext, this.handler, music, imageView, defaultResId);
      return;
    }
    if (imageView != null)
      imageView.setImageResource(defaultResId);
  }

  @Override
  public final void exitMvFragment(Context context)
  {
    Log.e("Tag", "exitMvFragmentcn.kuwo.kwmusicauto.action.EXIMVFRAGMENT");
    // Bare broadcast with no key, version or package, like the MV controls.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.EXIMVFRAGMENT");
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void playControlSeek(int position)
  {
    // Synchronous service call, so it needs the connection from bindAutoSdkService.
    AutoSdkServiceConnection.getInstance().playControlSeek(position);
  }

  @Override
  public final void playLocalMusic(Context context, String source)
  {
    // Plays by source value through the same SEARCH_MUSIC action, using the source extra instead
    // of search fields.
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("source", source);
    bundle.putString("kuwo_key", kuwoKey);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtras(bundle);
    try
    {
      context.startActivity(intent);
      return;
    }
    catch (ActivityNotFoundException e)
    {
      Toast.makeText(context, "未找到可用的安装程序！", Toast.LENGTH_LONG).show();
      Log.e("KWCommonAPI", "未找到可用的安装程序！");
    }
  }

  @Override
  public final void playLocalMusic(Context context, boolean startApp, String source)
  {
    // Same choice between activity and broadcast as the search variants.
    if (startApp)
    {
      playLocalMusic(context, source);
      return;
    }
    if (!isKuwoRunning(context))
    {
      playLocalMusic(context, source);
      return;
    }
    Intent intent = new Intent("cn.zenrevik.kwmusicauto.action.SEARCH_MUSIC");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    Bundle bundle = new Bundle();
    bundle.putString("source", source);
    bundle.putString("kuwo_key", kuwoKey);
    bundle.putInt("cn.zenrevik.kwmusicauto.version", 3);
    intent.putExtras(bundle);
    intent.addFlags(16777216);
    context.sendBroadcast(intent);
  }

  @Override
  public final void unBindKuWoApp(Context context)
  {
    // Unregisters the play-end, status, mode, client-music, audio focus and paid-song receivers.
    // The enter, exit, run-state, MV and play-failed receivers and the service binding need their
    // own calls.
    unRegisterPlayEndListener(context);
    unRegisterPlayerStatusListener(context);
    unRegisterPlayerModeListener(context);
    unRegisterPlayClientMusicsListener(context);
    unRegisterAudioFocusChangeListener(context);
    unregisterPlayPaySongListener(context);
  }

  @Override
  public final void unReegisterMVStateListener(Context context)
  {
    // The flag is cleared even if unregisterReceiver threw, so the next register call registers
    // again.
    if (this.mvStateRegistered)
    {
      try
      {
        context.unregisterReceiver(this.mvStateReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.mvStateRegistered = false;
    }
  }

  @Override
  public final void unRegisterAudioFocusChangeListener(Context context)
  {
    try
    {
      // Clearing the static reference lets a later register call create and register a new
      // receiver.
      if (audioFocusReceiver != null)
      {
        context.unregisterReceiver(audioFocusReceiver);
        audioFocusReceiver = null;
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void unbindAutoSdkService(Context context)
  {
    try
    {
      // Unbinds the shared connection; a null context does nothing and an unbind that is not
      // registered is caught and logged.
      if (context != null)
        context.unbindService(AutoSdkServiceConnection.getInstance());
    }
    catch (Throwable e)
    {
      e.printStackTrace();
    }
  }

  @Override
  public final void unRegisterEnterListener(Context context)
  {
    // Same pattern as the other unregister methods: act only when registered, log any failure,
    // then clear the flag.
    if (this.enterRegistered)
    {
      try
      {
        context.unregisterReceiver(this.enterReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.enterRegistered = false;
    }
  }

  @Override
  public final void unRegisterExitListener(Context context)
  {
    if (this.exitRegistered)
    {
      try
      {
        context.unregisterReceiver(this.exitReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.exitRegistered = false;
    }
  }

  @Override
  public final void unRegisterKuwoRunStateChangeListener(Context context)
  {
    // Clearing the flag also lets the next registration store a new listener, since
    // registerKuwoRunStateChangeListener sets it only when unregistered.
    if (this.runStateRegistered)
    {
      try
      {
        context.unregisterReceiver(this.runStateReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.runStateRegistered = false;
    }
  }

  @Override
  public final void unRegisterPlayClientMusicsListener(Context context)
  {
    if (this.playClientMusicsRegistered)
    {
      try
      {
        context.unregisterReceiver(this.playClientMusicsReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.playClientMusicsRegistered = false;
    }
  }

  @Override
  public final void unRegisterPlayEndListener(Context context)
  {
    if (this.playEndRegistered)
    {
      try
      {
        context.unregisterReceiver(this.playEndReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.playEndRegistered = false;
    }
  }

  @Override
  public final void unregisterPlayFailedListener(Context context)
  {
    if (this.playFailedRegistered)
    {
      try
      {
        context.unregisterReceiver(this.playFailedReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.playFailedRegistered = false;
    }
  }

  @Override
  public final void unregisterPlayPaySongListener(Context context)
  {
    // Unlike the others there is no try block, so an unregister failure propagates; on success the
    // receiver is dropped and a later registration creates a new one.
    if ((this.playPaySongRegistered) && (this.playPaySongReceiver != null))
    {
      context.unregisterReceiver(this.playPaySongReceiver);
      this.playPaySongReceiver = null;
    }
    // Cleared in every case, even when no receiver was held.
    this.playPaySongRegistered = false;
  }

  @Override
  public final void unRegisterPlayerModeListener(Context context)
  {
    if (this.playerModeRegistered)
    {
      try
      {
        context.unregisterReceiver(this.playerModeReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.playerModeRegistered = false;
    }
  }

  @Override
  public final void unRegisterPlayerStatusListener(Context context)
  {
    if (this.playerStatusRegistered)
    {
      try
      {
        context.unregisterReceiver(this.playerStatusReceiver);
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      this.playerStatusRegistered = false;
    }
  }

  // Turns the player's search-and-play reply into a status plus a song list for the client-music
  // listener.
  private final class ClientMusicsReceiver extends BroadcastReceiver
  {
    private ClientMusicsReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      // Nothing happens without a listener, so replies that arrive before registration finishes
      // are lost.
      if (("cn.zenrevik.kwmusicauto.action.PLAY_CLIENT_MUSICS".equals(intent.getAction())) && (KuwoCommonApi.this.playClientMusicsListener != null))
      {
        List<Music> musics = new ArrayList<>();
        SearchStatus status;
        // A missing state extra reads as 0 and is reported as FAILED; -1 is CANCLE.
        switch (intent.getIntExtra("play_client_musics_search_state", 0))
        {
        case -1:
          status = SearchStatus.CANCLE;
          break;
        case 0:
          status = SearchStatus.FAILED;
          break;
        case 1:
          // Only state 1 carries the JSON list; decoding fills the local list in place.
          KuwoCommonApi.parseMusicList(intent.getStringExtra("play_client_musics_search_json"), musics);
          if (!musics.isEmpty())
          {
            status = SearchStatus.SUCCESS;
            break;
          }
          // an empty result falls through to NONE
        default:
          // State 1 with no decoded songs and any unknown state both end up as NONE with an empty
          // list.
          status = SearchStatus.NONE;
          break;
        }
        // The listener runs in onReceive, on the main thread for a receiver registered without a
        // handler, so slow work here delays other broadcasts.
        KuwoCommonApi.this.playClientMusicsListener.onPlayClientMusics(status, musics);
      }
    }
  }

  // Reports the player's audio focus changes together with whether an MV was playing.
  private final class AudioFocusReceiver extends BroadcastReceiver
  {
    private AudioFocusReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if ((action.equals("cn.zenrevik.kwmusicauto.action.AUDIOFOCUS")) && (KuwoCommonApi.this.audioFocusListener != null))
      {
        int focusState = intent.getIntExtra("play_client_audio_focus_state", 0);
        boolean playingMv = intent.getBooleanExtra("play_client_play_mv", false);
        // 1 means loss and 2 means gain; a missing extra reads as 0 and, like any other value,
        // produces no callback.
        switch (focusState)
        {
        case 1:
          KuwoCommonApi.this.audioFocusListener.onAudioFocusChange(AudioFocusStatus.AUDIOFOCUS_LOSS, playingMv);
          return;
        case 2:
          KuwoCommonApi.this.audioFocusListener.onAudioFocusChange(AudioFocusStatus.AUDIOFOCUS_GAIN, playingMv);
          break;
        default:
          break;
        }
      }
    }
  }

  // Holds its own listener instead of reading an outer field, so the listener is set on the
  // receiver itself.
  final class PlayPaySongReceiver extends BroadcastReceiver
  {
    private OnPlayPaySongListener listener;

    PlayPaySongReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      Log.e("PlayPaySongReceiver", "onReceive");
      if (this.listener != null)
      {
        // A missing type extra defaults to 1.
        int type = intent.getIntExtra("FLAG_PAY_SONG_TYPE", 1);
        String name = intent.getStringExtra("play_music_name");
        String artist = intent.getStringExtra("play_music_artist");
        String album = intent.getStringExtra("play_music_album");
        Music music = null;
        Log.e("PlayPaySongReceiver", "onReceive type : " + type + "->name:" + name + "->artist:" + artist + "->album:" + album);
        // A song is built only when a name arrives; otherwise the listener gets the type with a
        // null music.
        if (!TextUtils.isEmpty(name))
        {
          music = new Music();
          music.name = name;
          music.album = album;
          music.artist = artist;
        }
        this.listener.onPlayPaySong(type, music);
      }
    }

    public final void setListener(OnPlayPaySongListener listener)
    {
      this.listener = listener;
    }
  }

  // Maps the player's run state codes to KuwoRunState values for the run state listener.
  private final class RunStateReceiver extends BroadcastReceiver
  {
    private RunStateReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if (action.equals("cn.zenrevik.kwmusicauto.action.RUNSTATE_CHANGED"))
      {
        int runState = intent.getIntExtra("run_state", 0);
        KuwoRunState state;
        // 0 foreground, 1 background, 2 exit; a missing extra or an unknown code is reported as
        // FOREGROUND.
        switch (runState)
        {
        case 0:
          state = KuwoRunState.FOREGROUND;
          break;
        case 1:
          state = KuwoRunState.BACKGROUND;
          break;
        case 2:
          state = KuwoRunState.EXIT;
          break;
        default:
          state = KuwoRunState.FOREGROUND;
          break;
        }
        // Checked after mapping, so the event is decoded even when no listener is set.
        if (KuwoCommonApi.this.runStateListener != null)
          KuwoCommonApi.this.runStateListener.onRunStateChanged(state);
      }
    }
  }

  // Handles the player's exit notice by dropping the service binding and telling the exit
  // listener.
  private final class ExitReceiver extends BroadcastReceiver
  {
    private ExitReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      // Runs for any non-empty action before the action is checked, so the binding is dropped even
      // when no exit listener is set.
      KuwoCommonApi.this.unbindAutoSdkService(context);
      if ((action.equals("cn.zenrevik.kwmusicauto.action.EXIT")) && (KuwoCommonApi.this.exitListener != null))
        KuwoCommonApi.this.exitListener.onExit();
    }
  }

  // Handles the player's start notice by binding to its service and then telling the enter
  // listener.
  private final class EnterReceiver extends BroadcastReceiver
  {
    private EnterReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if (action.equals("cn.zenrevik.kwmusicauto.action.ENTER"))
      {
        Log.e("KWCommonAPI", "酷我app打开");
        // Binding comes first, so the listener can start service queries, although the connection
        // may still be completing.
        KuwoCommonApi.this.bindAutoSdkService(context);
        if (KuwoCommonApi.this.enterListener != null)
          KuwoCommonApi.this.enterListener.onEnter();
      }
    }
  }

  // Passes the raw mode integer to the listener without mapping it; a missing extra reads as 0.
  private final class PlayerModeReceiver extends BroadcastReceiver
  {
    private PlayerModeReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if ((action.equals("cn.zenrevik.kwmusicauto.action.PLAYER_MODE")) && (KuwoCommonApi.this.playerModeListener != null))
      {
        int mode = intent.getIntExtra("PLAYERMODE", 0);
        KuwoCommonApi.this.playerModeListener.onPlayerMode(mode);
      }
    }
  }

  // Reports the player status together with the song it applies to.
  private final class PlayerStatusReceiver extends BroadcastReceiver
  {
    private PlayerStatusReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if ((action.equals("cn.zenrevik.kwmusicauto.action.PLAYER_STATUS")) && (KuwoCommonApi.this.playerStatusListener != null))
      {
        int statusCode = intent.getIntExtra("PLAYERSTATUS", 0);
        // 1 playing, 2 buffering, 3 pause, 4 stop; 0, a missing extra or any other code stays
        // INIT.
        PlayerStatus status = PlayerStatus.INIT;
        if (statusCode == 1)
          status = PlayerStatus.PLAYING;
        else if (statusCode == 2)
          status = PlayerStatus.BUFFERING;
        else if (statusCode == 3)
          status = PlayerStatus.PAUSE;
        else if (statusCode == 4)
          status = PlayerStatus.STOP;
        long rid = intent.getLongExtra("play_music_rid", 0L);
        String name = intent.getStringExtra("play_music_name");
        String artist = intent.getStringExtra("play_music_artist");
        String album = intent.getStringExtra("play_music_album");
        boolean collected = intent.getBooleanExtra("play_music_collect_state", false);
        Music music = null;
        // A song is built whenever a name extra exists, even an empty one; without it the listener
        // gets a null music.
        if (name != null)
        {
          music = new Music();
          music.rid = rid;
          music.name = name;
          music.album = album;
          music.artist = artist;
          music.setCollected(collected);
        }
        Log.e("PlayState jar", "playerStatus :" + status.toString());
        KuwoCommonApi.this.playerStatusListener.onPlayerStatus(status, music);
      }
    }
  }

  // Passes the failure message and the failed song, either of which may be null, to the play
  // failed listener.
  private final class PlayFailedReceiver extends BroadcastReceiver
  {
    private PlayFailedReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if ((action.equals("cn.zenrevik.kwmusicauto.action.PLAYSTATE")) && (KuwoCommonApi.this.playFailedListener != null))
      {
        String message = intent.getStringExtra("play_failed_msg");
        Music music = KuwoCommonApi.getMusicExtra(intent);
        Log.e("kuwolog", "type==" + message);
        KuwoCommonApi.this.playFailedListener.onPlayFailed(message, music);
      }
    }
  }

  // Passes the MV state code and its song to the MV listener.
  private final class MvStateReceiver extends BroadcastReceiver
  {
    private MvStateReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if ((action.equals("cn.zenrevik.kwmusicauto.action.MVSTATE")) && (KuwoCommonApi.this.mvStateListener != null))
      {
        // A missing state extra arrives as -1, so listeners can tell it apart from real codes.
        int state = intent.getIntExtra("STATUS", -1);
        Music music = KuwoCommonApi.getMusicExtra(intent);
        KuwoCommonApi.this.mvStateListener.OnPlayMVState(state, music);
      }
    }
  }

  // Maps the end reason code for the play end listener.
  private final class PlayEndReceiver extends BroadcastReceiver
  {
    private PlayEndReceiver()
    {
    }

    public final void onReceive(Context context, Intent intent)
    {
      String action = intent.getAction();
      if (TextUtils.isEmpty(action))
        return;
      if ((action.equals("cn.zenrevik.kwmusicauto.action.PLAY_END")) && (KuwoCommonApi.this.playEndListener != null))
      {
        int endType = intent.getIntExtra("ENDTYPE", 0);
        // 1 user stop and 2 error; 0, a missing extra or any other code counts as a completed
        // track.
        PlayEndType type = PlayEndType.END_COMPLETE;
        if (endType == 1)
          type = PlayEndType.END_USER;
        else if (endType == 2)
          type = PlayEndType.END_ERROR;
        KuwoCommonApi.this.playEndListener.onPlayEnd(type);
      }
    }
  }
}
