/*
 * Performs one search and reports the outcome through a Handler. run first checks that the inputs
 * the chosen mode needs are not empty. runSearch then makes up to three fetch attempts, using
 * KeywordFetcher for tasks built with the keyword constructor and MusicFetcher for tasks built
 * from separate fields. The cancelled flag is polled between steps, and a task found cancelled
 * after an attempt returns without a callback. Without setCallback no result is delivered, because
 * notifyFinished drops calls when the handler is null.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.text.TextUtils;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.api.SearchStatus;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * 搜索具体任务
 */
public final class SearchTask implements Runnable {

    private String keyword = null;
    // 当前搜索页码
    private int page = 0;
    private OnSearchListener listener = null;
    private SearchMode mode = SearchMode.ALL;

    private String songName = "";
    private String artistName = "";
    private String albumName = "";
    private String lrcText = "";
    private String themeName = "";

    private Handler handler;
    private boolean keywordSearch = false;

    /**
     * Public and volatile so another thread can set it. It is only read here and never reset.
     */
    public volatile boolean cancelled = false;

    /**
     * Sets keywordSearch, so run skips the mode-specific input checks and uses the keyword
     * fetcher.
     */
    public SearchTask(String keyword, int page, SearchMode mode) {
        this.keywordSearch = true;
        this.mode = mode;
        this.keyword = keyword;
        this.page = page;
    }

    /**
     * Leaves keywordSearch false, so run validates these fields according to mode.
     */
    public SearchTask(String songName, String artistName, String albumName, String lrcText, String theme,
                      int page, SearchMode mode) {
        this.mode = mode;
        this.songName = songName;
        this.albumName = albumName;
        this.artistName = artistName;
        this.lrcText = lrcText;
        this.themeName = theme;
        this.page = page;
    }

    public final void setCallback(Handler handler, OnSearchListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // A task that is already cancelled fails the !cancelled guard and also skips runSearch, so
        // it ends without any callback.
        if (keywordSearch) {
            // 关键字搜索参数有效性检查
            if (!cancelled && TextUtils.isEmpty(keyword)) {
                if (listener != null) {
                    // 错误
                    notifyFinished(SearchStatus.FAILED, page == 0, null, false);
                }
                return;
            }
            if (!cancelled) {
                runSearch();
            }
            return;
        }
        // ALL needs at least one of song, artist or album name, LRC needs the lyric text, and
        // THEME needs the theme text. Other modes are not checked.
        switch (mode) {
            case ALL:
                if (!cancelled
                        && TextUtils.isEmpty(songName) && TextUtils.isEmpty(artistName)
                        && TextUtils.isEmpty(albumName)) {
                    if (listener != null) {
                        notifyFinished(SearchStatus.FAILED, page == 0, null, false);
                    }
                    return;
                }
                break;
            case LRC:
                if (!cancelled
                        && TextUtils.isEmpty(lrcText)) {
                    if (listener != null) {
                        notifyFinished(SearchStatus.FAILED, page == 0, null, false);
                    }
                    return;
                }
                break;
            case THEME:
                if (!cancelled
                        && TextUtils.isEmpty(themeName)) {
                    if (listener != null) {
                        notifyFinished(SearchStatus.FAILED, page == 0, null, false);
                    }
                    return;
                }
                break;
            default:
                break;
        }

        if (!cancelled) {
            runSearch();
        }
    }

    private void runSearch() {
        MusicFetcher musicFetcher = new MusicFetcher(mode);
        KeywordFetcher keyFetcher = new KeywordFetcher(mode);
        List<Music> datas = null;
        if (cancelled) {
            return;
        }
        // 网络超时
        boolean timeout = false;
        int maxTryCount = 3;
        // 表示错误的类型，0表示无错误，1表示网络错误
        int[] errorType = {0};
        // maxTryCount-- != 0 runs the body for counts 3, 2 and 1, which allows at most three
        // attempts. The loop stops early once a fetch returns a list. A null from no hits or a
        // parse failure is retried just like a network error.
        while (datas == null && maxTryCount-- != 0) {
            // Each attempt is timed on its own, so timeout reflects only whether the last attempt
            // took longer than 8000 ms.
            long startTime = System.currentTimeMillis();
            timeout = false;
            if (keywordSearch) {
                // 关键字搜索
                datas = keyFetcher.fetch(keyword, page, errorType);
            } else {
                // 高级搜索
                datas = musicFetcher.fetch(songName, artistName, albumName, lrcText, themeName, page, errorType);
            }
            // 是否超时, 8秒超时提示
            if ((System.currentTimeMillis() - startTime) > 8000) {
                // 超时
                timeout = true;
            }
            // Returning here skips the callback entirely, so a superseded search does not report.
            if (cancelled) {
                return;
            }
        }
        if (!cancelled) {
            if (datas == null) {
                // errorType holds the code from the last attempt. A network error is reported with
                // timeout forced to true, and any other failure passes on the measured flag.
                if (errorType[0] == 1) {
                    // 网络错误
                    if (listener != null) {
                        notifyFinished(SearchStatus.FAILED, page == 0, null, true);
                    }
                } else {
                    if (listener != null) {
                        notifyFinished(SearchStatus.FAILED, page == 0, null, timeout);
                    }
                }
            } else {
                // 搜索结束
                if (listener != null) {
                    // When MusicFetcher produced the list, it may contain null items.
                    notifyFinished(SearchStatus.SUCCESS, page == 0, datas, false);
                }
            }
        } else {
            // Reached only when cancellation lands after the last in-loop check. The result is
            // reported as CANCLE.
            if (listener != null) {
                notifyFinished(SearchStatus.CANCLE, page == 0, null, false);
            }
        }
    }

    private void notifyFinished(final SearchStatus status, final boolean first, final List<Music> datas, final boolean timeout) {
        // Without a handler the result is dropped. listener is not null-checked inside the posted
        // Runnable, but every caller in this class checks it first.
        if (handler == null) {
            return;
        }
        // Posting runs the callback on the handler's looper thread, which is the main thread when
        // SearchManager supplies the handler.
        handler.post(new Runnable() {
            @Override
            public final void run() {
                listener.searchFinshed(status, first, datas, timeout);
            }
        });
    }
}
