/*
 * Starts searches so that only the latest one is meant to report back. Each call flags the
 * previous task as cancelled, builds a new SearchTask for page 0 and hands it to
 * ThreadPool.execute. Results come back through a Handler bound to the main looper, so listener
 * callbacks run on the main thread.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.zenrevik.autosdk.api.OnSearchListener;
import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.utils.ThreadPool;

/**
 * 搜索控制类
 */
public final class SearchManager implements SearchApi {

    private volatile SearchTask currentTask = null;
    // 当前搜索页码
    private int page = 0;
    /**
     * Created with the main looper, so callbacks that tasks post run on the main thread.
     * MainHandler adds no message handling of its own.
     */
    private Handler handler = new MainHandler(Looper.getMainLooper());

    private static final class MainHandler extends Handler {

        public MainHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }

    @Override
    public final void search(String keyword, OnSearchListener listener) {
        // 重置当前页
        page = 0;
        //取消上一次的搜索
        if (currentTask != null) {
            // The old task only polls this flag between its steps and after each fetch attempt, so
            // a request already in progress still runs to its end.
            currentTask.cancelled = true;
            currentTask = null;
        }
        // 创建任务
        currentTask = new SearchTask(keyword, page, SearchMode.ALL);
        currentTask.setCallback(handler, listener);
        // 发起联网搜索请求
        ThreadPool.execute(currentTask);
    }

    @Override
    public final void searchAdvanced(String songName, String artistName, String albumName, String lrcText, String themeText, SearchMode mode, OnSearchListener listener) {
        // 重置当前页
        page = 0;
        //取消上一次的搜索
        if (currentTask != null) {
            currentTask.cancelled = true;
            currentTask = null;
        }
        // 创建任务
        currentTask = new SearchTask(songName, artistName, albumName, lrcText, themeText, page, mode);
        currentTask.setCallback(handler, listener);
        // 发起联网搜索请求
        ThreadPool.execute(currentTask);
    }
}
