/*
 * Builds the search URL for a keyword, mode and page, fetches it with an 8 s timeout and hands the
 * body to MusicFetcher.parseResponse. The caller passes an array of at least one slot that
 * receives the error type. The ALL default is always overwritten by the constructor.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

import java.util.List;

/**
 * 关键字搜索
 */
public final class KeywordFetcher {
    private SearchMode mode = SearchMode.ALL;

    public KeywordFetcher(SearchMode mode) {
        this.mode = mode;
    }

    /**
     * Same contract as MusicFetcher.fetch: null with errorType 1 on a network error, null with
     * errorType 0 on no hits.
     */
    public final List<Music> fetch(String keyword, int page, int[] errorType) {
        // Reset first, so an empty URL also returns null with type 0, the same as no hits.
        errorType[0] = 0;
        String url = UrlBuilder.buildSearchUrl(keyword, mode, page);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpClient client = new HttpClient();
        client.setTimeout(8000L);
        HttpResponse response = client.execute(url);
        if (response == null || !response.success || response.data == null) {
            // Type 1 covers a failed connection, a non-2xx status and a missing body alike.
            errorType[0] = 1;
            return null;
        }
        return MusicFetcher.parseResponse(response.data);
    }
}
