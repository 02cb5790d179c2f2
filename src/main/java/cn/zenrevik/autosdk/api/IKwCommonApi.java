package cn.zenrevik.autosdk.api;

import android.content.Context;
import android.widget.ImageView;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * Playback, listener and browsing entry points of the SDK. Each register method has an unregister
 * counterpart that takes only a Context. The exception is registerConnectedListener, which has
 * none.
 */
public interface IKwCommonApi {

	/**
	 * 注册 一首歌播放结束的监听
	 * 
	 * 
	 */
	void registerPlayEndListener(Context mContext,
			OnPlayEndListener onPlayEndListener);

	/**
	 * 注册 歌曲播放失败的监听
	 */
	void registerPlayFailedListener(Context mContext,
			OnPlayFailedListener onPlayFailedListener);

	/**
	 * 取消注册 歌曲播放失败的监听
	 */
	void unregisterPlayFailedListener(Context mContext);

	/**
	 * 取消注册 一首歌播放结束的监听
	 * 
	 */
	void unRegisterPlayEndListener(Context mContext);

	/**
	 * 注册当前的播放状态的监听
	 * 
	 */
	void registerPlayerStatusListener(Context mContext,
			OnPlayerStatusListener onPlayerStatusListener);

	/**
	 * 取消注册 当前播放状态的监听
	 * 
	 */
	void unRegisterPlayerStatusListener(Context mContext);

	/**
	 * 注册播放模式变化监听，不能支持列表循环
	 * 
	 */
	void registerPlayerModeListener(Context mContext,
			OnPlayerModeListener onPlayerModeListener);

	/**
	 * 取消注册 播放模式变化监听，不能支持列表循环
	 * 
	 */
	void unRegisterPlayerModeListener(Context mContext);

	/**
	 * 注册酷我进入某个具体模块的监听
	 */
	void registerEnterListener(Context mContext,
			OnEnterListener onEnterListener);

	/**
	 * 取消注册 酷我进入某个具体模块(播放页，专辑页)的监听
	 */
	void unRegisterEnterListener(Context mContext);

	/**
	 * 注册退出分区页监听
	 */
	void registerExitListener(Context mContext,
			OnExitListener onExitListener);

	/**
	 * 取消退出分区页监听
	 */
	void unRegisterExitListener(Context mContext);

	/**
	 * 注册酷我运行状态变化监听
	 * 
	 */
	void registerKuwoRunStateChangeListener(Context mContext,
			OnKuwoRuningStateChangeListener onKuwoRutingStateChangeListener);

	/**
	 * 取消注册 酷我运行状态变化监听
	 * 
	 */
	void unRegisterKuwoRunStateChangeListener(Context mContext);

	/**
	 * 注册“音乐助手”播放的音乐的监听
	 * 
	 */
	void registerPlayClientMusicsListener(Context mContext,
			OnPlayClientMusicsListener onPlayClientMusicsListener);

	/**
	 * 取消注册“音乐助手”播放的音乐的监听
	 * 
	 */
	void unRegisterPlayClientMusicsListener(Context mContext);

	/**
	 * 注册音频焦点的监听
	 * 
	 */
	void registerAudioFocusChangeListener(Context mContext,
			OnAudioFocusChangeListener onAudioFocusChangeListener);

	/**
	 * 取消注册音频焦点的监听
	 */
	void unRegisterAudioFocusChangeListener(Context mContext);

	/**
	 * 监听sdk与酷我服务连接断开
	 * @param onConnectedListener
     */
    void registerConnectedListener(OnConnectedListener onConnectedListener);
	/**
	 * start启动控制。可以启动已安装酷我Android或车机酷我。
	 * 
	 * @param mContext
	 * @param isStartCommand
	 *            是否需要展示打开酷我的引导Ui ，true 展示引导Ui，false 不展示引导Ui，直接打开打开酷我。
	 */
	void startAPP(Context mContext, boolean isStartCommand);

	/**
	 * 退出APP
	 */
	void exitAPP(Context mContext);

	/**
	 * 打开或者关闭我们的toast提示
	 */
	void openOrCloseToast(Context mContext, boolean isOpen);

	/**
	 * 设置或获取音乐播放模式，设置成功后，会接收到PlayMode回调；
	 */
	void setPlayMode(Context mContext, PlayMode mode);

	/**
	 * 设置播放控制状态 ,单纯的暂停或者播放，不会调用播放模式的状态返回,默认继续上一播放模式继续播放 调成功后，会接收到PlayState回调； 支持俩个大的模式，自动暂停
	 * ，自动播放； 自动播放——不需要回调 设置播放进度，设置成功后，会接收到SeekComplete回调；
	 */
	void setPlayState(Context mContext, PlayState state);

	/**
	 * 设置播放控制状态，并传入级别参数
	 * 
	 * @param mContext
	 * @param state
	 * @param level
	 */
	void setPlayState(Context mContext, PlayState state, int level);

	/**
	 * 设置喜爱收藏
	 */
	void setFavoriteSong(Context mContext);

	/**
	 * 打开喜爱的音乐列表
	 */
	void openFavoriteMusics(Context mContext);

	/**
	 * 打开下载的音乐列表
	 */
	void openDownloadMusics(Context mContext);

	/**
	 * 播放本地的歌曲，默认播放本地的目录列表，不能播放服务端的歌单
	 * 
	 * @param mContext
	 * @param fileList
	 *            为本地文件的路径（包括MUSIC和RING）
	 */
	void playLocalMusic(Context mContext, String fileList);

	/**
	 * Overload of playLocalMusic(Context, String) that adds a startApp flag. The other parameters
	 * keep the same meaning.
	 */
	void playLocalMusic(Context mContext,boolean startApp,String fileList);

	/**
	 * 在线音乐搜索、播放.
	 * 
	 * @param data
	 *            传入的搜索字符串，<br>
	 *            必须是XML，xml格式 <?xml version = "1.0" encoding="utf-8" ?><br>
	 *            <search name="搜索的文字" artist="艺术家" album="专辑" <br>
	 *            onlyshow="0/1/2" /><br>
	 *            name和artist最少有一个<br> name，artist，album，优先级：name> artist > album onlyshow:
	 *            支持搜索的内容类型，<br>
	 *            0 包含普通的audio&MV资源<br>
	 *            1 只包含audio资源<br>
	 *            2 只包含MV<br>
	 * @param listener
	 *            搜索歌曲返回监听，可以为null，如果为空，酷我客户端自己显示搜索结果，否则监听回调
	 */
	void searchOnlineMusic(String data, OnSearchListener listener);

	/**
	 * Takes the song-list id and search data as two separate strings.
	 */
	void searchAndPlayMusicBySongListId(String songListId, String data);

	/**
	 * 音乐助手播放——中间参数（ content ）为json格式， 自定义音乐直接播放 content: 歌曲列表
	 * Name：歌曲名（format:==name="歌曲名称"==; 可以为空 ） Artist：艺术家（format:==xxx== ...
	 * \=　，表示艺术家，exclude，exact search （可选）) Album：专辑（format:==Album="专辑名称"==）
	 * AlbumArtist ：专辑表演者 ; releaseType：专规约的含义， singleView：单曲还是所有关联的（0：所以的关联 \=
	 * 0，1:只返回自己的（包含但不包含它关联的）） 搜索排序依据：name >
	 * album：n个 > aritst：n个>secondArtist：1个（若名字对应搜索结果不存在，则排序，相对弱） 支持 TransformType 0:
	 * artist < classify(format:==tags="xxx||||xx"==或artitst < tags ） 1: artist <
	 * theme(album) 2: album 3: 直接合成url上。 str1或str2：audioInfo；（weatherInfo 解析
	 * audioInfo，目前一样（现在用的拼接，易出错）） （从高质量到低质量，搜索，依次为str3(personal) > str4(human) >
	 * str1(weather) or str2(time)）） 意图模糊后：artist 白名单与黑名单、数量控制（与以前的是否相同）。
	 * 后台再对哪个在前（str3开始***，遇返回大于0） UrlPHP：服务地址； CmdPHP:cmd命令；
	 * editor_name(choiceness)：精选信息。 ppngroup_id（选填） 音乐分组，用户歌单id
	 * 
	 * @param mContext
	 * @param content
	 *            音乐内容，具体描述参考文档
	 */
	void playClientMusics(Context mContext, String strName, String content,
			String transformType);

	/**
	 * Overload of the four-argument playClientMusics with a leading startApp flag. The other
	 * parameters keep the same meaning.
	 */
	void playClientMusics(Context mContext, boolean startApp,String strName, String content,
			String transformType);

	/**
	 * Takes only the content string, with no name or transformType.
	 */
	void playClientMusicsByLrc(Context mContext, String content);

	/**
	 * Overload of playClientMusicsByLrc with a startApp flag.
	 */
	void playClientMusicsByLrc(Context mContext, boolean startApp,String content);
	/**
	 * theme 为主题"运动、独处、通勤、睡眠、发泄、社交、学习、放松、休闲"中的一个
	 * 
	 * @param mContext
	 * @param theme
	 */
	void playClientMusicsByTheme(Context mContext, String theme);

	/**
	 * Overload of playClientMusicsByTheme with a startApp flag. theme takes the same values as in
	 * the two-argument form.
	 */
	void playClientMusicsByTheme(Context mContext, boolean startApp,String theme);

	/**
	 * 在线音乐搜索回调
	 * 
	 * @param jsonData
	 *            返回的音乐的json信息，数据格式与绑定服务时中搜索接口限制内容中的描述一致。
	 * @param listener
	 *            搜索的回调
	 */
	void searchOnlineMusic(String jsonData, String strName, String content,
			OnSearchListener listener);

	/**
	 * Search counterpart of playClientMusicsByLrc; results arrive through the listener.
	 */
	void searchOnlineMusicBylrc(String content, OnSearchListener listener);

	/**
	 * Search counterpart of playClientMusicsByTheme; results arrive through the listener.
	 */
	void searchOnlineMusicByTheme(String theme, OnSearchListener listener);

	/**
	 * 判断kuwo APP是否在手机中运行
	 */
	boolean isKuwoRunning(Context mContext);

	/**
	 * 做一个直接控制播放播放的接口
	 * 
	 * @param mContext
	 * @param musics
	 *            播放列表
	 * @param index
	 *            从第几首歌开始播放，-1就是从第0首开始播放，如果为-1或超出歌曲列表，开启随机播放
	 * @param clearList
	 *            true就是清空播放列表，false就是不清空,默认清空播放列表
	 * @param playAtOnce
	 *            是否立即播放，true立即播放，false不播放
	 */
	void playMusic(Context mContext, List<Music> musics, int index,
			boolean clearList, boolean isShowUi, boolean playAtOnce);

	void setFullScreen(Context mContext, boolean bFull);

	/**
	 * 获取当前播放器状态
	 * 
	 * @return
	 */
	PlayerStatus getPlayerStatus();

	/**
	 * 绑定服务
	 * 
	 * @param mContext
	 * @return
	 */
	boolean bindAutoSdkService(Context mContext);


	/**
	 * 解绑服务
	 * 
	 * @param mContext
	 */

	void unbindAutoSdkService(Context mContext);

	/**
	 * 获取当前播放一首歌的进度进度
	 * 
	 * @return
	 */
	int getCurrentPos();

	/**
	 * 获取当前的一首歌的时长,单位为秒
	 * 
	 * @return
	 */
	int getCurrentMusicDuration();

	/**
	 * 获取当前正在播放的音乐
	 * 
	 * @return
	 */
	Music getNowPlayingMusic();

	/**
	 * 获取当前正在播放的音乐列表
	 * 
	 * @return
	 */
	List<Music> getNowPlayingMusicList();

	/**
	 * 
	 * 获取当前音乐列表长度
	 * 
	 * @return
	 */
	int sizeNowPlayingList();

	/**
	 * 随机播放音乐
	 * 
	 * @param context
	 */
	void randomPlayMusic(Context context);

	/**
	 * 获得歌曲图片的Url
	 */
	void getSongPicUrl(Music music, OnGetSongImgUrlListener imgUrlListener);

	/**
	 * 解绑酷我Service
	 */
	void unBindKuWoApp(Context mContext);

	/**
	 * 播放控制 Seek到某一位置
	 */
	void playControlSeek(int position);

	/**
	 * 清空播放列表(当前播放歌曲)
	 */
	void clearPlayList();

	/**
	 * 封面大图 缩略图可以通过img路径获取
	 */
	void setMusicImg(Music music, OnGetSongImgListener pathListener);

	/**
	 * 在ImageView中显示歌曲图片
	 */
	void displayImage(Music music, ImageView imageView, int defaultResId);

	/**
	 * Lyrics arrive through onLyricsListener, since this method returns nothing.
	 */
	void getLyrics(Music music, OnGetLyricsListener onLyricsListener);


	/**
	 * 展示酷我推荐的在线排行榜
	 * list标签中内容很多,需要用户自己分析
	 * 推荐在RecycleView中展示
	 * @param bangItemIndex 这个排行榜在酷我推荐榜单页中的位置
	 */
	public void showTopList(int bangItemIndex,final OnGetBaseOnlineListener onGetBaseOnlineListener);

	/**
	 * 展示歌单歌曲列表
	 * list标签中内容很多,需要用户自己分析
	 * @param listId 歌单id,可在酷我推荐中分析获得
	 */
	public void showSongList(int listId,BaseQukuItem baseQukuItem,final OnGetSongListListener OnGetSongListListener);

	/**
	 * 热门收藏歌曲列表
	 * list标签中内容很多,需要用户自己分析
	 */
	public List<Music> getFavoriteMusics();

	/**
	 * 展示酷我推荐中的歌单页
	 * list标签中内容很多,需要用户自己分析
	 */
	public void showClassifyList(int index,final OnGetBaseOnlineListListener onGetBaseOnlineListListener);

	/**
	 * 展示酷我推荐中的歌单列表(同酷我推荐中的歌单)
	 * list标签中内容很多,需要用户自己分析
	 */
	public void showCategoryList(int index,BaseQukuItem baseQukuItem,final OnGetBaseOnlineListener onGetBaseOnlineListener);

	/**
	 * 收藏 / 取消收藏歌曲
	 * @param isCollect 是否收藏   true 收藏，false 取消收藏
	 */
	public void collectMusic(boolean isCollect);

	/**
	 * The one-argument collectMusic gives no result. Use this overload when the caller must learn
	 * the outcome.
	 */
	public void collectMusic(boolean isCollect, final OnCollectListener onCollectListener);


	/**
	 * 开启播放页面歌词
	 * @param openLyrics
	 */
	public void openLyrics(boolean openLyrics);

	/**
	 * 注册MV状态监听
	 * @param mContext
	 * @param onPlayMVStateListener
	 */
	void registerMVStateListener(Context mContext,
								 OnPlayMVStateListener onPlayMVStateListener);

	/**
	 * 解注册MV状态监听
	 * @param mContext
	 */
	void unReegisterMVStateListener(Context mContext);

	/**
	 * 退出当前MV页面
	 * @param mContext
	 */
	void exitMvFragment(Context mContext);

	/**
	 * To MV 暂停
	 * */
	void MvPause(Context mContext);
	/**
	 * TO MV 播放
	 * 手动控制时会触发MvSTateListener监听。
	 * 当前处于MV播放页面，并且正在播放时相当于调用检查权限接口。
	 * */
	void MvStart(Context mContext);

	/**
	 * To MV 下一首
	 * */
	void MvPlayNext(Context mContext);
	/**
	 * To MV 上一 
	 * 首
	 * */
	void MvPlayPre(Context mContext);

	/**
	 * 打开当前播放列表
	 * @param show
	 */
	public void openPlayingList(boolean show);

	/**
	 * Registers a listener for pay songs; the matching unregister call takes only the Context.
	 */
	void registerPlayPaySongListener(Context mContext,
									 OnPlayPaySongListener listener);

	/**
	 * Takes only the Context, so it cannot name which listener to remove.
	 */
	void unregisterPlayPaySongListener(Context mContext);

	/**
	 * 播放本地背景音乐
	 * @param mContext
	 * 备注：
	 * 开发接入SDK先调用监听背景音乐播放接口
	 * 在监听回调中分析监听是否播放背景音乐
	 * 当url == null 时可以播放本地背景音乐，否则不播放
	 */
	public void playBackGroundMusic(Context mContext);

	/**
	 * 判断酷我是否已登录
	 * @return
	 */

	public boolean isKuwoLogin();

}
