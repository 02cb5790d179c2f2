package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;

/**
 * 搜索相关接口
 */
public interface SearchApi {
    /**
     * 简单搜索
     *
     * @param keyword  关键词
     * @param listener 回调，可以为null(不回调)
     */
    void search(String keyword, OnSearchListener listener);

    /**
     * 高级搜索
     *
     * @param songName   歌名
     * @param artistName 歌手名
     * @param albumName  专辑名
     * @param lrcText    歌词
     * @param themeText  主题
     * @param mode       搜索模式
     * @param listener   回调
     */
    void searchAdvanced(String songName, String artistName, String albumName,
                        String lrcText, String themeText, SearchMode mode, OnSearchListener listener);
}
