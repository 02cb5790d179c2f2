package cn.zenrevik.autosdk.api;

/**
 * Outcomes of add, collect and uncollect. DATA_EMPTY is separate from the failure values.
 */
public enum CollectStatus {
	/**
	 * 播放列表添加/收藏/取消收藏 成功
	 */
	SUCCESS,
	/**
	 * 播放列表添加/收藏/取消收藏 失败
	 */
	FAILED, 
	/**
	 * 播放列表添加/收藏/取消收藏 失败，原因是未登录
	 */
	FAILED_NOTLOGIN, 
	/**
	 * 播放列表添加/收藏/取消收藏 失败，原因是歌曲数量超过上限
	 */
	FAILED_LIMIT, 
	/**
	 * 当前播放列表、收藏列表中无歌曲
	 */
	DATA_EMPTY
}
