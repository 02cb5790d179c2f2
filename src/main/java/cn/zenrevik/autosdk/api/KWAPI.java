package cn.zenrevik.autosdk.api;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ImageView;

import cn.zenrevik.autosdk.KuwoCommonApi;
import cn.zenrevik.autosdk.KwPowerApiStub;
import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.autosdk.utils.AppKeyUtils;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * Facade over two objects: kwIntentApi serves most calls, kwPowerApi serves settings, album,
 * singer, home-page and scroll calls. Overloads without a Context use the context captured when
 * the instance was created.
 */
public class KWAPI {

	private static final String TAG = "KWAPI";

	private IKwPowerApi kwPowerApi;
	private IKwCommonApi kwIntentApi;

	private Context context;
	private Handler mainHandler;
	private OnEnterListener enterListener;
	private OnExitListener exitListener;
	private OnPlayPaySongListener playPaySongListener;

	/**
	 * Process-wide instance, set only by createKWAPI and never cleared in this class.
	 */
	private static KWAPI mKwapi = null;

	/**
	 * 注册付费歌曲播放监听
	 *
	 * @param playPaySongListener
	 */
	public void registerPlayPaySongListener(OnPlayPaySongListener playPaySongListener) {
		// Only stores the field; the wrapper registered in init delivers events to it.
		this.playPaySongListener = playPaySongListener;
	}

	/**
	 * 初始化
	 *
	 * @param context 上下文
	 * @param key     对接方约定的密钥
	 */
	public static KWAPI createKWAPI(Context context, String key) {
		// Only the first call initializes. Later calls return the same instance and ignore their
		// context and key.
		if (mKwapi == null) {
			AppKeyUtils.init(context, key);
			mKwapi = new KWAPI(context, key);
			mKwapi.init(context);
		}
		return mKwapi;
	}

	/**
	 * 使用该函数之前，请确保已经调用过 KWAPI.createKWAPI(this,"key")
	 *
	 * @return
	 */
	public static KWAPI getKWAPI() {
		// Calling before createKWAPI fails loudly rather than returning null.
		if (mKwapi == null) {
			throw new UnsupportedOperationException("请在Application里调用 KWAPI createKWAPI(Context context,String key)");
		}
		return mKwapi;
	}

	private KWAPI() {

	}

	private KWAPI(Context context, String key) {
		this.context = context;
		// Both API objects get this handler, which is bound to the main looper of the given
		// context.
		mainHandler = new Handler(context.getMainLooper());
		// kwPowerApi is handed this facade as well as the key.
		kwPowerApi = new KwPowerApiStub(context, mainHandler, this, key);
		kwIntentApi = new KuwoCommonApi(context, mainHandler, key);

	}

	/**
	 * Registers forwarding listeners once, at creation. registerEnterListener and
	 * registerExitListener later hand kwIntentApi their listener; the pay-song listener is swapped
	 * by just setting its field.
	 */
	private void init(Context context) {
		if (context == null) {
			Log.e(TAG, "初始化错误context为null");
			return;
		}
		if (kwIntentApi != null) {
			// The wrapper reads enterListener on each callback, until registerEnterListener hands
			// kwIntentApi the listener itself; a null field drops them.
			kwIntentApi.registerEnterListener(context, new OnEnterListener() {

				@Override
				public void onEnter() {
					if (enterListener != null) {
						enterListener.onEnter();
					}
				}
			});
			kwIntentApi.registerExitListener(context, new OnExitListener() {

				@Override
				public void onExit() {
					if (exitListener != null) {
						exitListener.onExit();
					}
				}
			});
			// Same forwarding for pay-song events: playPaySongListener is read at callback time.
			kwIntentApi
					.registerPlayPaySongListener(context, new OnPlayPaySongListener() {

						@Override
						public void onPlayPaySong(int errorCode, Music music) {
							if (playPaySongListener != null) {
								playPaySongListener.onPlayPaySong(errorCode,
										music);
							}
						}
					});
		}
		if (kwPowerApi != null) {
			kwPowerApi.setContext(context);
		}
	}

	/**
	 * 设置播放结束时监听，当歌曲播放完之后回调。用完请务必要注销。 当前用法:等同于{@link #registerPlayEndListener(OnPlayEndListener)}
	 *
	 * @param context
	 * @param listener
	 */
	public void registerPlayEndListener(Context context,
	                                    OnPlayEndListener listener) {
		kwIntentApi.registerPlayEndListener(context, listener);
	}

	/**
	 * <p>
	 * 设置播放结束时监听，当歌曲播放完之后回调。用完请务必要注销。 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerPlayEndListener(Context, OnPlayEndListener)}
	 *
	 * @param listener
	 */
	public void registerPlayEndListener(OnPlayEndListener listener) {
		// Uses the context captured at creation, not a caller-supplied one.
		registerPlayEndListener(context, listener);
	}

	/**
	 * 取消播放结束监听 当前用法:等同于{@link #unRegisterPlayEndListener()}
	 *
	 * @param context
	 */
	public void unRegisterPlayEndListener(Context context) {
		kwIntentApi.unRegisterPlayEndListener(context);
	}

	/**
	 * 取消播放结束监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterPlayEndListener(Context)}
	 */
	public void unRegisterPlayEndListener() {
		unRegisterPlayEndListener(context);
	}

	/**
	 * 播放器状态监听 当前用法:等同于{@link #registerPlayerStatusListener(OnPlayerStatusListener)}
	 *
	 * @param context
	 * @param listener
	 */
	public void registerPlayerStatusListener(Context context,
	                                         OnPlayerStatusListener listener) {
		kwIntentApi.registerPlayerStatusListener(context, listener);
	}

	/**
	 * 播放器状态监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerPlayerStatusListener(Context, OnPlayerStatusListener)}
	 *
	 * @param listener
	 */
	public void registerPlayerStatusListener(OnPlayerStatusListener listener) {
		registerPlayerStatusListener(context, listener);
	}

	/**
	 * 取消播放器状态监听 当前用法:等同于{@link #unRegisterPlayerStatusListener()}
	 *
	 * @param context
	 */
	public void unRegisterPlayerStatusListener(Context context) {
		kwIntentApi.unRegisterPlayerStatusListener(context);
	}

	/**
	 * 取消播放器状态监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterPlayerStatusListener(Context)}
	 */
	public void unRegisterPlayerStatusListener() {
		unRegisterPlayerStatusListener(context);
	}

	/**
	 * 播放器播放模式监听 当前用法:等同于{@link #registerPlayerModeListener(OnPlayerModeListener)}
	 *
	 * @param context
	 * @param listener
	 */
	public void registerPlayerModeListener(Context context,
	                                       OnPlayerModeListener listener) {
		kwIntentApi.registerPlayerModeListener(context, listener);
	}

	/**
	 * 播放器播放模式监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerPlayerModeListener(Context, OnPlayerModeListener)}
	 *
	 * @param listener
	 */
	public void registerPlayerModeListener(OnPlayerModeListener listener) {
		registerPlayerModeListener(context, listener);
	}

	/**
	 * 取消播放器播放模式监听 当前用法:等同于{@link #unRegisterPlayerModeListener()}
	 *
	 * @param context
	 */
	public void unRegisterPlayerModeListener(Context context) {
		kwIntentApi.unRegisterPlayerModeListener(context);
	}

	/**
	 * 取消播放器播放模式监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterPlayerModeListener(Context)}
	 */
	public void unRegisterPlayerModeListener() {
		unRegisterPlayerModeListener(context);
	}

	/**
	 * 注册MV播放状态监听
	 *
	 * @param mvStateListener
	 */
	public void registerMVStateListener(OnPlayMVStateListener mvStateListener) {
		registerMVStateListener(context, mvStateListener);
	}

	/***
	 * 注册播放失败监听
	 *
	 * @param playFailedListener
	 */
	public void registerPlayFailedListener(OnPlayFailedListener playFailedListener) {
		registerPlayFailedListener(context, playFailedListener);

	}

	/**
	 * 反注册播放失败
	 */
	public void unRegistenerPlayFailedListener() {
		unRegisterPlayFailedListener(context);
	}

	public void registerMVStateListener(Context context, OnPlayMVStateListener mvStateListener) {
		kwIntentApi.registerMVStateListener(context, mvStateListener);
	}

	/**
	 * The listener argument is not used; unregistering goes by the stored context only.
	 */
	public void unReegisterMVStateListener(OnPlayMVStateListener mvStateListener) {
		unReegisterMVStateListener(context);
	}

	/**
	 * 播放失败上层监听错误信息
	 *
	 * @param context
	 * @param playFailedListener
	 */
	public void registerPlayFailedListener(Context context, OnPlayFailedListener playFailedListener) {
		kwIntentApi.registerPlayFailedListener(context, playFailedListener);
	}

	public void unRegisterPlayFailedListener(Context context) {
		kwIntentApi.unregisterPlayFailedListener(context);
	}

	public void unReegisterMVStateListener(Context context) {
		kwIntentApi.unReegisterMVStateListener(context);
	}

	/**
	 * 注册进入监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerEnterListener(Context, OnEnterListener)}
	 *
	 * @param listener
	 */
	public void registerEnterListener(OnEnterListener listener) {
		registerEnterListener(context, listener);
	}

	/**
	 * 注册进入监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerEnterListener(OnEnterListener)}
	 *
	 * @param context
	 * @param listener
	 */
	public void registerEnterListener(Context context, OnEnterListener listener) {
		// kwIntentApi calls the listener itself, so null stops delivery. After an unregister,
		// it registers its receiver again on the given context.
		this.enterListener = listener;
		kwIntentApi.registerEnterListener(context, listener);
	}

	/**
	 * 取消进入监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterEnterListener(Context)}
	 */
	public void unRegisterEnterListener() {
		unRegisterEnterListener(context);
	}

	/**
	 * 取消进入监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterEnterListener()}
	 */
	public void unRegisterEnterListener(Context context) {
		// Goes to kwIntentApi, which holds the wrapper from init. The enterListener field is left
		// as it was.
		kwIntentApi.unRegisterEnterListener(context);
	}

	/**
	 * 注册退出监听。 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerExitListener(Context, OnExitListener)}
	 */
	public void registerExitListener(OnExitListener exitListener) {
		registerExitListener(context, exitListener);
	}

	/**
	 * 注册退出监听。 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerExitListener(OnExitListener)}
	 *
	 * @param exitListener
	 */
	public void registerExitListener(Context context, OnExitListener exitListener) {
		// kwIntentApi calls the listener itself; after an unregister, it registers its
		// receiver again on the given context.
		this.exitListener = exitListener;
		kwIntentApi.registerExitListener(context, exitListener);
	}

	/**
	 * 注销退出监听。 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterExitListener()}
	 */
	public void unRegisterExitListener(Context context) {
		// Unregisters at kwIntentApi; the exitListener field is left as it was.
		kwIntentApi.unRegisterExitListener(context);
	}

	/**
	 * 注销退出监听。 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterExitListener(Context)}
	 */
	public void unRegisterExitListener() {
		unRegisterExitListener(context);
	}

	/**
	 * 注册酷我运行状态监听
	 *
	 * @param listener
	 */
	public void registerKuwoRunStateChangeListener(Context context, OnKuwoRuningStateChangeListener listener) {
		kwIntentApi.registerKuwoRunStateChangeListener(context, listener);
	}

	/**
	 * 反注册酷我运行状态监听
	 */
	public void unRegisterKuwoRunStateChangeListener(Context context) {
		kwIntentApi.unRegisterKuwoRunStateChangeListener(context);
	}

	/**
	 * @param context
	 * @param listener
	 */
	public void registerPlayClientMusicsListener(Context context, OnPlayClientMusicsListener listener) {
		kwIntentApi.registerPlayClientMusicsListener(context, listener);
	}

	/**
	 * @param listener
	 */
	public void registerPlayClientMusicsListener(OnPlayClientMusicsListener listener) {
		registerPlayClientMusicsListener(context, listener);

	}

	/**
	 * @param context
	 */
	public void unRegisterPlayClientMusicsListener(Context context) {
		kwIntentApi.unRegisterPlayClientMusicsListener(context);
	}

	public void unRegisterPlayClientMusicsListener() {
		unRegisterPlayClientMusicsListener(context);
	}

	/**
	 * <p>
	 * 注册音频焦点监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerAudioFocusChangeListener(OnAudioFocusChangeListener)}
	 * </p>
	 *
	 * @param context
	 * @param listener 监听
	 */
	public void registerAudioFocusChangeListener(Context context, OnAudioFocusChangeListener listener) {
		kwIntentApi.registerAudioFocusChangeListener(context, listener);
	}

	/**
	 * <p>
	 * 注册音频焦点监听 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #registerAudioFocusChangeListener(Context, OnAudioFocusChangeListener)}
	 * </p>
	 *
	 * @param listener 监听
	 */
	public void registerAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
		registerAudioFocusChangeListener(context, listener);
	}

	/**
	 * 注册服务连接监听 该方法与{@link #bindAutoSdkService(Context)}相辅相成
	 *
	 * @param connectedListener
	 */
	public void registerConnectedListener(OnConnectedListener connectedListener) {
		// Unlike the other registrations, no context is passed down.
		kwIntentApi.registerConnectedListener(connectedListener);
	}

	/**
	 * 取消音频焦点监听。 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterAudioFocusChangeListener()}
	 */
	public void unRegisterAudioFocusChangeListener(Context context) {
		kwIntentApi.unRegisterAudioFocusChangeListener(context);
	}

	/**
	 * 取消付费歌曲播放监听。
	 */
	public void unregisterPlayPaySongListener(Context context) {
		// Goes to kwIntentApi, which holds the pay-song wrapper from init; playPaySongListener
		// stays set.
		kwIntentApi.unregisterPlayPaySongListener(context);
	}

	/**
	 * 取消音频焦点监听。 <br>
	 * 当前用法:<br/>
	 * 等同于{@link #unRegisterAudioFocusChangeListener(Context)}
	 */
	public void unRegisterAudioFocusChangeListener() {
		unRegisterAudioFocusChangeListener(context);
	}

	/**
	 * 启动酷我车机客户端
	 *
	 * @param context
	 * @param isSendNowPlayIng
	 */
	public void startAPP(Context context, boolean isSendNowPlayIng) {
		kwIntentApi.startAPP(context, isSendNowPlayIng);
	}

	/**
	 * 启动酷我车机客户端
	 */
	public void startAPP(boolean isSendNowPlayIng) {
		startAPP(context, isSendNowPlayIng);
	}

	public void exitAPP(Context context) {
		kwIntentApi.exitAPP(context);
	}

	public void exitAPP() {
		exitAPP(context);
	}

	public void exitMvFragment() {
		exitMvFragment(context);
	}

	/**
	 * 退出MV播放页面
	 *
	 * @param context
	 */
	public void exitMvFragment(Context context) {
		// The context argument is not used; the stored context is passed instead.
		kwIntentApi.exitMvFragment(this.context);
	}

	/**
	 * MV暂停
	 */
	public void MvPause() {
		MvPause(context);
	}

	/**
	 * MV暂停
	 */
	public void MvPause(Context context) {
		// The argument is ignored here too; the stored context is used.
		kwIntentApi.MvPause(this.context);
	}

	/**
	 * mv开始播放
	 */
	public void MvStart() {
		MvStart(context);
	}

	/**
	 * mv开始播放
	 */
	public void MvStart(Context context) {
		// The argument is ignored; the stored context is used.
		kwIntentApi.MvStart(this.context);
	}

	/**
	 * 播放下一首mv
	 */
	public void MvPlayNext() {
		MvPlayNext(context);
	}

	/**
	 * 播放下一首mv
	 */
	public void MvPlayNext(Context context) {
		// The argument is ignored; the stored context is used.
		kwIntentApi.MvPlayNext(this.context);
	}

	/**
	 * 播放上一首mv
	 */
	public void MvPlayPre() {
		MvPlayPre(context);
	}

	/**
	 * 播放上一首mv
	 */
	public void MvPlayPre(Context context) {
		// The argument is ignored; the stored context is used.
		kwIntentApi.MvPlayPre(this.context);
	}

	/**
	 * 打开Toast
	 *
	 * @param
	 */
	@Deprecated
	public void openToast(Context context) {
		// Passes the caller's context, while closeToast passes the stored one.
		kwIntentApi.openOrCloseToast(context, true);
	}

	/**
	 * 关闭酷我车机音乐的Toast提示信息
	 *
	 * @param
	 */
	@Deprecated
	public void closeToast(Context context) {
		// The context argument is not used; the stored context is sent with false.
		kwIntentApi.openOrCloseToast(this.context, false);
	}

	/**
	 * 是否打开关闭酷我车机音乐的Toast提示信息
	 *
	 * @param isOpen 上传参数为布尔值，true则打开Toast提示信息，false则关闭Toast提示信息。
	 */
	public void openOrCloseToast(boolean isOpen) {
		kwIntentApi.openOrCloseToast(context, isOpen);
	}

	/**
	 * 设置播放模式
	 *
	 * @param context
	 * @param playMode
	 */
	public void setPlayMode(Context context, PlayMode playMode) {
		kwIntentApi.setPlayMode(context, playMode);
	}

	/**
	 * 设置播放模式
	 *
	 * @param playMode
	 */
	public void setPlayMode(PlayMode playMode) {
		setPlayMode(context, playMode);
	}

	/**
	 * 控制播放状态
	 *
	 * @param context
	 * @param playState
	 */
	public void setPlayState(Context context, PlayState playState) {
		kwIntentApi.setPlayState(context, playState);
	}

	/**
	 * 控制播放状态
	 *
	 * @param context
	 * @param playState
	 */
	public void setPlayState(Context context, PlayState playState, int level) {
		kwIntentApi.setPlayState(context, playState, level);
	}

	/**
	 * 收藏当前选中音乐
	 *
	 * @param context
	 */
	public void setFavoriteSong(Context context) {
		kwIntentApi.setFavoriteSong(context);
	}

	/**
	 * 打开酷我音乐喜欢界面
	 *
	 * @param context
	 */
	public void openFavoriteMusics(Context context) {
		kwIntentApi.openFavoriteMusics(context);
	}

	/**
	 * 打开酷我音乐下载界面
	 *
	 * @param context
	 */
	public void openDownloadMusics(Context context) {
		kwIntentApi.openDownloadMusics(context);
	}

	/**
	 * 播放指定状态
	 *
	 * @param playState
	 */
	public void setPlayState(PlayState playState) {
		setPlayState(context, playState);
	}

	/**
	 * 控制播放状态
	 *
	 * @param playState
	 */
	public void setPlayState(PlayState playState, int level) {
		setPlayState(context, playState, level);
	}

	/**
	 * 播放本地音乐
	 *
	 * @param context
	 * @param path    本地音乐文件的绝对路径
	 */
	public void playLocalMusic(Context context, String path) {
		kwIntentApi.playLocalMusic(context, path);

	}

	/**
	 * 播放本地音乐
	 *
	 * @param context
	 * @param startApp
	 * @param path    本地音乐文件的绝对路径
	 */
	public void playLocalMusic(Context context, boolean startApp, String path) {
		kwIntentApi.playLocalMusic(context, startApp, path);

	}

	/**
	 * 播放本地音乐
	 *
	 * @param path 本地音乐文件的绝对路径
	 */
	public void playLocalMusic(String path) {
		playLocalMusic(context, path);

	}

	/**
	 * 搜索酷我在线音乐
	 *
	 * @param name     搜索名字
	 * @param listener 接收搜索结果 {@link OnSearchListener}
	 */
	@Deprecated
	public void searchOnlineMusic(final String name, final OnSearchListener listener) {
		kwIntentApi.searchOnlineMusic(name, listener);

	}

	/**
	 * 播放酷我在线音乐曲库里的歌曲
	 *
	 * @param name   歌名
	 * @param artist 艺人
	 * @param album  专辑
	 */
	public void playClientMusics(Context context, String name, String artist, String album) {
		kwIntentApi.playClientMusics(context, name, artist, album);
	}

	/**
	 * 播放酷我在线音乐曲库里的歌曲
	 *
	 * @param context
	 * @param startApp
	 * @param name    歌名
	 * @param artist  艺人
	 * @param album   专辑
	 */
	public void playClientMusics(Context context, boolean startApp, String name, String artist, String album) {
		kwIntentApi.playClientMusics(context, startApp, name, artist, album);
	}

	/**
	 * 开启后台播放
	 */
	public void playBackGroundMusic() {
		kwIntentApi.playBackGroundMusic(context);
	}

	/**
	 * 播放酷我在线音乐曲库里的歌曲
	 *
	 * @param name   歌名
	 * @param artist 艺人
	 * @param album  专辑
	 */
	public void playClientMusics(String name, String artist, String album) {
		playClientMusics(context, name, artist, album);
	}

	/**
	 * 根据歌词从酷我在线音乐曲库里获取歌曲并播放
	 *
	 * @param context
	 * @param lrc     在线音乐歌词
	 */
	public void playClientMusicsByLrc(Context context, String lrc) {
		kwIntentApi.playClientMusicsByLrc(context, lrc);
	}

	/**
	 * 根据歌词从酷我在线音乐曲库里获取歌曲并播放
	 *
	 * @param context
	 * @param startApp
	 * @param lrc     在线音乐歌词
	 */
	public void playClientMusicsByLrc(Context context, boolean startApp, String lrc) {
		kwIntentApi.playClientMusicsByLrc(context, startApp, lrc);
	}

	/**
	 * 根据歌词从酷我在线音乐曲库里获取歌曲并播放
	 *
	 * @param lrc 在线音乐歌词
	 */
	public void playClientMusicsByLrc(String lrc) {
		playClientMusicsByLrc(context, lrc);
	}

	/**
	 * 根据主题从酷我在线音乐曲库里获取歌曲并播放
	 *
	 * @param context
	 * @param theme   在线音乐主题
	 */
	public void playClientMusicsByTheme(Context context, String theme) {
		kwIntentApi.playClientMusicsByTheme(context, theme);
	}

	/**
	 * 根据主题从酷我在线音乐曲库里获取歌曲并播放
	 *
	 * @param context
	 * @param startApp
	 * @param theme   在线音乐主题
	 */
	public void playClientMusicsByTheme(Context context, boolean startApp, String theme) {
		kwIntentApi.playClientMusicsByTheme(context, startApp, theme);
	}

	/**
	 * 根据主题从酷我在线音乐曲库里获取歌曲并播放
	 *
	 * @param theme 在线音乐主题
	 */
	public void playClientMusicsByTheme(String theme) {
		playClientMusicsByTheme(context, theme);
	}

	/**
	 * 搜索在线音乐
	 *
	 * @param name
	 * @param artist
	 * @param album
	 * @param listener
	 */
	public void searchOnlineMusic(String name, String artist, String album, OnSearchListener listener) {
		kwIntentApi.searchOnlineMusic(name, artist, album, listener);
	}

	/**
	 * 根据歌词搜索在线音乐
	 *
	 * @param lrc      歌词
	 * @param listener
	 */
	public void searchOnlineMusicBylrc(String lrc, OnSearchListener listener) {
		kwIntentApi.searchOnlineMusicBylrc(lrc, listener);
	}

	/**
	 * 根据主题搜索在线音乐
	 *
	 * @param theme    主题
	 * @param listener
	 */
	public void searchOnlineMusicByTheme(String theme, OnSearchListener listener) {
		kwIntentApi.searchOnlineMusicByTheme(theme, listener);
	}

	/**
	 * 判断酷我音乐是否在运行
	 *
	 * @param context
	 * @return
	 */
	public boolean isKuwoRunning(Context context) {
		return kwIntentApi.isKuwoRunning(context);
	}

	/**
	 * 判断酷我音乐是否在运行
	 *
	 * @return
	 */
	public boolean isKuwoRunning() {
		return isKuwoRunning(context);
	}

	/**
	 * 向酷我发送音乐列表并播放
	 *
	 * @param context
	 * @param songs             音乐列表
	 * @param startListPosition 播放列表中开始播放的位置
	 * @param isOnlinePlugin    是否当成在线音乐插件去播放。在调用该接口前，最好注册 {@link #registerPlayPaySongListener(OnPlayPaySongListener)}
	 * @param clearPlayList     是否清空播放列表
	 */
	public void playMusic(Context context, List<Music> songs, int startListPosition, boolean isOnlinePlugin, boolean clearPlayList, boolean openPlayer) {
		kwIntentApi.playMusic(context, songs, startListPosition, isOnlinePlugin, clearPlayList, openPlayer);
	}

	/**
	 * 向酷我发送音乐列表并播放
	 *
	 * @param songs             音乐列表
	 * @param startListPosition 播放列表中开始播放的位置
	 * @param isOnlinePlugin    是否当成在线音乐插件去播放。在调用该接口前，最好注册 {@link #registerPlayPaySongListener(OnPlayPaySongListener)}
	 * @param clearPlayList     是否清空播放列表
	 */
	public void playMusic(List<Music> songs, int startListPosition, boolean isOnlinePlugin, boolean clearPlayList, boolean openPlayer) {
		playMusic(context, songs, startListPosition, isOnlinePlugin, clearPlayList, openPlayer);
	}

	/**
	 * 向酷我发送音乐列表并播放
	 *
	 * @param songs             音乐列表
	 * @param startListPosition 播放列表中开始播放的位置
	 * @param isOnlinePlugin    是否当成在线音乐插件去播放。在调用该接口前，最好注册 {@link #registerPlayPaySongListener(OnPlayPaySongListener)}
	 * @param clearPlayList     是否清空播放列表
	 */
	public void playMusic(List<Music> songs, int startListPosition, boolean isOnlinePlugin, boolean clearPlayList) {
		// Same as the five-argument form with openPlayer set to false.
		playMusic(songs, startListPosition, isOnlinePlugin, clearPlayList, false);
	}

	/**
	 * 播放音乐，并打开播放界面
	 * @param songs 音乐列表
	 * @param startListPosition 播放列表中开始播放的位置
	 * @param isOnlinePlugin 是否当成在线音乐插件去播放
	 * @param clearPlayList  是否清空播放列表
	 */

	public void playMusicReplacePlayList(List<Music> songs, int startListPosition, boolean isOnlinePlugin, boolean clearPlayList) {
		// Differs from playMusic only by openPlayer = true; clearPlayList is passed through
		// unchanged.
		playMusic(songs, startListPosition, isOnlinePlugin, clearPlayList, true);
	}


	/**
	 * 设置酷我音乐的全屏属性
	 *
	 * @param isFullScreen 是否是全屏
	 */
	public void setFullScreen(Context context, boolean isFullScreen) {
		kwIntentApi.setFullScreen(context, isFullScreen);
	}

	/**
	 * 设置酷我音乐的全屏属性
	 *
	 * @param isFullScreen 是否是全屏
	 */
	public void setFullScreen(boolean isFullScreen) {
		setFullScreen(context, isFullScreen);
	}

	/**
	 * 获取播放器状态
	 *
	 * @return
	 */
	public PlayerStatus getPlayerStatus() {
		return kwIntentApi.getPlayerStatus();
	}

	/**
	 * 绑定酷我音乐Service,该方法与{@link #registerConnectedListener(OnConnectedListener)}
	 * 相辅相成
	 *
	 * @param context
	 * @return
	 */
	public boolean bindAutoSdkService(Context context) {
		return kwIntentApi.bindAutoSdkService(context);
	}

	/**
	 * 绑定酷我音乐Service,该方法与{@link #registerConnectedListener(OnConnectedListener)}
	 * 相辅相成
	 *
	 * @return
	 */
	public boolean bindAutoSdkService() {
		return bindAutoSdkService(context);
	}

	/**
	 * 解绑酷我音乐的服务
	 */
	public void unbindAutoSdkService(Context context) {
		kwIntentApi.unbindAutoSdkService(context);
	}

	/**
	 * 解绑酷我音乐的服务
	 */
	public void unbindAutoSdkService() {
		unbindAutoSdkService(context);
	}

	/**
	 * 获取当前播放音乐的位置 {@link #getCurrentMusicDuration()}
	 *
	 * @return 当前播放音乐的位置
	 */
	public int getCurrentPos() {
		return kwIntentApi.getCurrentPos();
	}

	/**
	 * 获取当前播放音乐的总时长
	 *
	 * @return 当前播放音乐的总时长
	 */
	public int getCurrentMusicDuration() {
		return kwIntentApi.getCurrentMusicDuration();
	}

	/**
	 * 获取酷我音乐播放列表歌曲数量
	 */
	public int sizeNowPlayingList() {
		return kwIntentApi.sizeNowPlayingList();
	}

	public void randomPlayMusic(Context context) {
		kwIntentApi.randomPlayMusic(context);
	}

	/**
	 * 随机播放
	 */
	public void randomPlayMusic() {
		randomPlayMusic(context);
	}


	/**
	 * Always uses the stored context; there is no overload that takes one.
	 */
	public void unBindKuWoApp() {
		kwIntentApi.unBindKuWoApp(context);
	}

	/**
	 * 获取酷我当前正在播放的歌曲
	 */
	public Music getNowPlayingMusic() {
		return kwIntentApi.getNowPlayingMusic();
	}

	/**
	 * 获取播放列表里的歌曲，以Music为单位封装到集合里顺序返回。
	 * {@link #sizeNowPlayingList()}
	 *
	 * @return 播放列表里的歌曲
	 */
	public List<Music> getNowPlayingMusicList() {
		return kwIntentApi.getNowPlayingMusicList();
	}

	/**
	 * 获取歌曲图片url
	 *
	 * @param music
	 * @param listener
	 */
	public void getSongPicUrl(Music music,
	                          OnGetSongImgUrlListener listener) {
		kwIntentApi.getSongPicUrl(music, listener);
	}

	public void displayImage(Music music, ImageView view, int defaultResId) {
		kwIntentApi.displayImage(music, view, defaultResId);
	}

	/**
	 * 设置酷我车机扩展设置参数
	 */
	public void setSettingValue(SettingMode.Mode mode, SettingMode.ISetting settingValue, boolean isOpen) {
		// Settings go to kwPowerApi, not kwIntentApi.
		kwPowerApi.setSettingValue(mode, settingValue, isOpen);
	}

	/**
	 * 获取酷我车机扩展设置参数
	 */
	public int getSettingValue(SettingMode.Mode mode, SettingMode.ISetting settingKey) {
		return kwPowerApi.getSettingValue(mode, settingKey);
	}

	/**
	 * 显示相关专辑列表
	 *
	 * @param mode
	 * @param listener
	 */
	public void showAlbumList(AlbumMode mode,
	                          OnGetBaseOnlineListener listener) {
		kwPowerApi.showAlbumList(mode, listener);

	}

	/**
	 * 显示酷我分类列表
	 *
	 * @param requestId
	 * @param listener
	 */
	public void showClassifyList(int requestId, OnGetBaseOnlineListListener listener) {
		kwIntentApi.showClassifyList(requestId, listener);
	}

	/**
	 * 显示分类下的列表
	 */
	public void showCategoryList(int requestId, BaseQukuItem item, OnGetBaseOnlineListener listener) {
		kwIntentApi.showCategoryList(requestId, item, listener);
	}

	/**
	 * 显示歌手分类列表
	 *
	 * @param vip
	 * @param listener
	 */
	public void showSingerCategoryList(int vip, OnGetBaseOnlineListener listener) {
		kwPowerApi.showSingerCategoryList(vip, listener);
	}

	/**
	 * 显示歌手列表
	 *
	 * @param vip
	 * @param singer
	 * @param listener
	 */
	public void showSingerList(int vip,
	                           BaseQukuItem singer,
	                           OnGetBaseOnlineListener listener,
	                           OnGetBaseOnlineListListener listListener) {
		kwPowerApi.showSingerList(vip, singer, listener, listListener);
	}

	/**
	 * 显示首页
	 *
	 * @param vip
	 * @param listener
	 */
	public void showPadHomeList(int vip, OnGetBaseOnlineListListener listener) {
		kwPowerApi.showPadHomeList(vip, listener);
	}

	/**
	 * 显示排行榜列表
	 *
	 * @param requestId
	 * @param listener
	 */
	public void showTopList(int requestId,
	                        OnGetBaseOnlineListener listener) {
		kwIntentApi.showTopList(requestId, listener);
	}

	/**
	 * 获取列表项的歌曲列表
	 */
	public void showSongList(int requestId, BaseQukuItem item,
	                         OnGetSongListListener listener) {
		kwIntentApi.showSongList(requestId, item, listener);
	}

	/**
	 * 获取歌手或者专辑的歌曲列表
	 *
	 * @param vip
	 * @param singerOralbum
	 * @param listener
	 */
	public void showArtistSongList(int vip, BaseQukuItem singerOralbum, OnGetSongListListener listener) {
		kwPowerApi.showArtistSongList(vip, singerOralbum, listener);
	}

	/**
	 * 获取歌曲图片
	 *
	 * @param music    自己的Music
	 * @param listener 接收歌曲图片回调
	 */
	public void setMusicImg(Music music,
	                        OnGetSongImgListener listener) {
		kwIntentApi.setMusicImg(music, listener);
	}

	/**
	 * @return
	 */
	public AbsListView.OnScrollListener getScrollListener() {
		return kwPowerApi.getScrollListener();
	}

	/**
	 * @param scrollState
	 */
	public void onScrollStateChanged(int scrollState) {
		kwPowerApi.onScrollStateChanged(scrollState);
	}

	/**
	 * 获取歌词
	 *
	 * @param music    参数类型Music
	 * @param listener 回调歌词监听
	 */
	public void getLyrics(Music music,
	                      OnGetLyricsListener listener) {
		kwIntentApi.getLyrics(music, listener);
	}


	/**
	 * 播放专辑
	 *
	 * @param context
	 * @param album
	 */
	@Deprecated
	public void playAlbum(Context context, BaseQukuItem album) {
		// The context argument is not used; behaves exactly like playAlbum(BaseQukuItem).
		kwPowerApi.playAlbum(album);
	}

	/**
	 * 播放专辑
	 *
	 * @param album
	 */
	public void playAlbum(BaseQukuItem album) {
		kwPowerApi.playAlbum(album);
	}

	/**
	 * 设置音乐播放进度
	 *
	 * @param value
	 */
	public void playControlSeek(int value) {
		kwIntentApi.playControlSeek(value);
	}

	/**
	 * 清空播放列表
	 */
	public void clearPlayList() {
		kwIntentApi.clearPlayList();
	}

	/**
	 * 获取收藏列表信息
	 *
	 * @return
	 */
	public List<Music> getFavoriteMusics() {
		return kwIntentApi.getFavoriteMusics();
	}

	/**
	 * 设置是否【喜欢】当前歌曲
	 *
	 * @param collect true 选中喜欢 其他为不喜欢
	 */
	public void collectMusic(boolean collect) {
		// true marks the current song as liked, false unlikes it.
		kwIntentApi.collectMusic(collect);
	}

	/**
	 * 设置是否【喜欢】当前歌曲
	 *
	 * @param collect  true 选中喜欢 其他为不喜欢
	 * @param listener
	 */
	public void collectMusic(boolean collect, OnCollectListener listener) {
		kwIntentApi.collectMusic(collect, listener);
	}

	/**
	 * 打开歌词页面
	 */
	public void openLyrics(boolean open) {
		kwIntentApi.openLyrics(open);
	}

	/**
	 * 打开播放列表
	 */
	public void openPlayingList(boolean open) {
		kwIntentApi.openPlayingList(open);
	}

	/**
	 * 根据榜单ID、音乐名称，从酷我曲库里进行查询，然后直接播放
	 *
	 * @param sourceid  榜单id
	 * @param musicname 音乐名称
	 */
	public void searchAndPlayMusicBySongListId(String sourceid,
	                                           String musicname) {
		kwIntentApi.searchAndPlayMusicBySongListId(sourceid, musicname);
	}

	/**
	 * 是否登录酷我
	 *
	 * @return
	 */
	public boolean isKuwoLogin() {
		return kwIntentApi.isKuwoLogin();
	}
}
