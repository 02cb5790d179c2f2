package cn.zenrevik.autosdk.api;

import android.content.Context;
import android.widget.AbsListView;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

/**
 * Settings and browsing calls. AlbumMode selects the music library, radio or audio content page.
 * getSettingValue returns an int even though setSettingValue takes a boolean.
 */
public interface IKwPowerApi {

	/**
	 * None of the other methods here take a Context parameter.
	 */
	void setContext(Context context);

	/**
	 * 设置开关
	 * mode 设置的模式
	 * setting 设置的项目
	 */
	void setSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting, boolean isOpen);

	/**
	 * 获得设置项的值
	 */
	int getSettingValue(SettingMode.Mode mode, SettingMode.ISetting setting);

	/**
	 * 展示酷我专辑列表页
	 * 包含  音乐库，电台，有声内容
	 *
	 * @param albumMode				专辑类型
	 * @param onGetBaseOnlineListener 专辑列表的回调
	 */
	public void showAlbumList(AlbumMode albumMode, final OnGetBaseOnlineListener onGetBaseOnlineListener);

	/**
	 * list中含有区域，频率等信息，显示在可选的车载ListView中（如图标）
	 * onGetBaseOnlineListener 传null时，直接播放传入进去的音乐,如果传有listener，
	 * 已经播放时，则可以得到当前在播放的item。
	 * 点击根据自身的刷新逻辑刷新
	 * @param radioId     电台的类型标签
	 */
	public void showSingerCategoryList(int radioId,final OnGetBaseOnlineListener onGetBaseOnlineListener);

	/**
	 * 展示歌手页面列表页
	 *
	 * @param typeLabel：         展示的歌手页面左边栏类型
	 * @param baseQukuItem        歌手页左边栏 结构体
	 * @param OnGetBaseOnlineListener 该页面的类容，由数据和按钮组成；点击播放调用baseQukuItem.playItem（null）
	 * 每个歌手id下面的歌曲列表现在在该数据中，可以保存供showArtistSongList使用。
	 */
	void showSingerList(int typeLabel,BaseQukuItem baseQukuItem, final OnGetBaseOnlineListener OnGetBaseOnlineListener,
						final OnGetBaseOnlineListListener onGetBaseOnlineListListener);

	/**
	 * 展示
	 * @param type
	 * @param onGetBaseOnlineListListener
	 */
	void showPadHomeList(int type, final OnGetBaseOnlineListListener onGetBaseOnlineListListener);
	
	/**
	 * 展示歌手热门歌曲的内容，比如歌曲列表歌
	 *
	 * @param artistId          传showSingerList获得的数据
	 * @param onGetSongListListener 完美支持listID标签的数据
	 */
	void showArtistSongList(int artistId, BaseQukuItem baseQukuItem, final OnGetSongListListener onGetSongListListener);

	/**
	 * Returns the standard AbsListView scroll callback type.
	 */
	AbsListView.OnScrollListener getScrollListener();

	/**
	 * scrollState is an int, the same type AbsListView.OnScrollListener uses for scroll states.
	 */
	void onScrollStateChanged(int scrollState);

	/**
	 * 播放专辑的内容
	 * @param baseQukuItem
	 */
	public void playAlbum(BaseQukuItem baseQukuItem) ;
	
}
