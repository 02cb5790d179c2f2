package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.utils.FileUtils;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

/**
 * 歌词缓存管理
 */
public final class LyricsCache {

    /**
     * Local songs are keyed by name plus artist, or by the file name from the path when the name
     * is empty. Online songs are keyed by rid. The result is null when there is no music, and the
     * suffix follows the format, e.g. rid 12345 with LRCX gives "12345.lrcx".
     */
    private static String buildLyricFileName(Music music, SdkConstants.LyricsFormat format) {
        String filename = null;
        if (music != null) {
            if (music.isLocalFile()) {
                if (TextUtils.isEmpty(music.name)) {
                    // 取文件路径中的文件名，不做空串检查
                    filename = FileUtils.getFileName(music.filePath);
                } else {
                    // Name and artist are joined with no separator, e.g. "A" and "B" give "AB".
                    filename = TextUtils.isEmpty(music.artist) ? music.name : (music.name + music.artist);
                    if (filename.length() == 0) {
                        filename = null;
                    }
                }
            } else {
                filename = String.valueOf(music.rid);
                if (filename.length() == 0) {
                    filename = null;
                }
            }
        }
        if (filename == null) {
            return filename;
        } else {
            return (format == SdkConstants.LyricsFormat.LRCX) ? (filename + ".lrcx") : (filename + ".lrc");
        }
    }

    /**
     * 获取歌词
     *
     * @param music     歌曲
     * @param errorType 错误类型 0成功 1网络错误 3解析错误
     * @return 歌词
     */
    public static SdkConstants.LyricsInfo fetchLyrics(Music music, int[] errorType) {
        // 默认正常
        errorType[0] = 0;
        // errorType must have at least one slot. A null music or an empty url returns null with
        // errorType still 0; data the parser rejects gives 3.
        if (music == null) {
            return null;
        }
        // 创建url
        final String url = UrlBuilder.buildLyricUrl(music);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        SdkConstants.LyricsInfo lyrics = null;
        HttpClient client = new HttpClient();
        // Allows 15 s, longer than the 8 s used by searches.
        client.setTimeout(SdkConstants.TIMEOUT);
        // 执行调用
        HttpResponse response = client.execute(url);
        if (response == null || !response.success) {
            // 网络错误
            errorType[0] = 1;
            return null;
        }
        // 解析数据
        LyricsParser lyricsParser = new LyricsParser();
        // A parse failure, like a parsed response whose state is not CONTENT, gives code 3.
        if (!lyricsParser.parse(response.data)) {
            errorType[0] = 3;
            return null;
        }
        boolean success = (lyricsParser.state == SdkConstants.ResponseType.CONTENT);
        if (!success) {
            //解析错误
            errorType[0] = 3;
            return null;
        }
        lyrics = new SdkConstants.LyricsInfo();
        lyrics.text = lyricsParser.text;
        lyrics.format = lyricsParser.format;
        // 缓存
        // LRCX keeps the parser's raw bytes under a .lrcx name. Every other format stores the
        // decoded text under a .lrc name, so one song can have two cache entries.
        if (lyricsParser.format == SdkConstants.LyricsFormat.LRCX) {
            // 缓存二进制数据
            byte[] data = lyricsParser.data;
            String fileName = buildLyricFileName(music, SdkConstants.LyricsFormat.LRCX);
            if (fileName != null) {
                // The key is only the file name, so local songs with the same name and artist
                // share one entry.
                CacheManager.getInstance().put(CacheCategory.CATEGORY_LYRICS, CacheCategory.CATEGORY_LYRICS_TYPE.lifetimeSeconds(),
                        CacheCategory.CATEGORY_LYRICS_TYPE.limit(),
                        fileName,
                        data);
            }
        } else {
            // 缓存文本
            String content = lyrics.text;
            String fileName = buildLyricFileName(music, SdkConstants.LyricsFormat.LRC);
            if (fileName != null) {
                CacheManager.getInstance().put(CacheCategory.CATEGORY_LYRICS, CacheCategory.CATEGORY_LYRICS_TYPE.lifetimeSeconds(),
                        CacheCategory.CATEGORY_LYRICS_TYPE.limit(),
                        fileName,
                        content);
            }
        }
        return lyrics;
    }

}
