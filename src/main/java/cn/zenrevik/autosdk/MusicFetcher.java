/*
 * Runs an advanced music search over HTTP and turns the JSON reply into a list of Music objects.
 * fetch picks a URL builder from the search mode given to the constructor, makes one request with
 * an 8 second timeout and passes the body to parseResponse, which reads the HIT count and then the
 * abslist array. The small parse helpers turn optional string fields into numbers with fixed
 * fallback values, so one bad field never aborts the whole list. errorType is an out-parameter
 * that is set to 1 only when the request itself fails.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.utils.UrlBuilder;
import cn.zenrevik.base.bean.Music;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高级搜索
 */
public final class MusicFetcher {
    private SearchMode mode = SearchMode.ALL;

    public MusicFetcher(SearchMode mode) {
        this.mode = mode;
    }

    /**
     * Returns null with errorType 0 when the URL is empty or when the reply has no hits or cannot
     * be parsed. Returns null with errorType 1 when there is no response, it is not successful or
     * it has no body. errorType needs at least one slot, and page goes straight to the URL
     * builder.
     */
    public final List<Music> fetch(String songName, String artistName, String albumName, String lrcText, String themeText,
                                   int page, int[] errorType) {
        errorType[0] = 0;
        String url = "";
        // Each mode reads only its own inputs: ALL uses song, artist and album names, LRC the
        // lyric text, and THEME the theme text. Any other arguments are ignored.
        switch (mode) {
            case ALL:
                url = UrlBuilder.buildAdvancedSearchUrl(artistName, songName, albumName, page);
                break;
            case LRC:
                url = UrlBuilder.buildLyricSearchUrl(lrcText, page);
                break;
            case THEME:
                url = UrlBuilder.buildAllSearchUrl(themeText, page);
                break;
            // Any other mode leaves the URL empty, so fetch returns null without making a request.
            default:
                break;
        }
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 执行联网搜索
        HttpClient client = new HttpClient();
        client.setTimeout(8000L);
        HttpResponse response = client.execute(url);
        if (response == null || !response.success || response.data == null) {
            errorType[0] = 1;
            return null;
        } else {
            return parseResponse(response.data);
        }
    }

    static List<Music> parseResponse(byte[] data) {
        // Decodes the bytes with the platform default charset.
        String dataString = new String(data);
        try {
            JSONObject jsonObj = new JSONObject(dataString);
            // 数据是否有效的标志
            int hit = 0;
            // A missing or non-numeric HIT leaves hit at 0, which is handled the same as a reply
            // with no results.
            try {
                String hitDesc = jsonObj.getString("HIT");
                hit = Integer.parseInt(hitDesc);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 没有搜索到结果时返回null
            if (hit == 0) {
                return null;
            }
            // 获取结果列表
            JSONArray absArray = jsonObj.getJSONArray("abslist");
            // 逐个解析歌曲信息
            List<Music> list = new ArrayList<Music>();
            for (int i = 0; i < absArray.length(); i++) {
                JSONObject json = absArray.getJSONObject(i);
                Music music = null;
                if (json != null) {
                    music = new Music();
                    // An id of -1 marks the entry as invalid, and its other fields are never read.
                    music.rid = parseRid(json.optString("MUSICRID"));
                    if (music.rid != -1L) {
                        // Only &quot; and &nbsp; are unescaped, and any other entity stays as it
                        // is. FORMATS, TAG and MVQUALITY only get &quot; replaced.
                        music.name = json.optString("SONGNAME").replaceAll("&quot;", "\"").replaceAll("&nbsp;", " ");
                        music.artist = json.optString("ARTIST").replaceAll("&quot;", "\"").replaceAll("&nbsp;", " ");
                        music.album = json.optString("ALBUM").replaceAll("&quot;", "\"").replaceAll("&nbsp;", " ");
                        music.fileFormat = json.optString("FORMATS").replaceAll("&quot;", "\"");
                        music.duration = parseDuration(json.optString("DURATION"));
                        // 付费歌曲标志
                        if (json.has("PAY")) {
                            // chargeType is set only when PAY is present. An empty or non-numeric
                            // value gives 0, and the long is narrowed to int.
                            long pay = parsePay(json.optString("PAY"));
                            music.chargeType = (int) pay;
                        }
                        // 有MV标志
                        String mvFlag = json.optString("MVFLAG");
                        // Only the value 1 sets hasMv. A missing MVFLAG reads as an empty string
                        // and gives false.
                        music.hasMv = !TextUtils.isEmpty(mvFlag) && ("1".equalsIgnoreCase(mvFlag));
                        // 标签
                        music.tag = json.optString("TAG").replaceAll("&quot;", "\"");
                        // MV质量
                        music.mvQuality = json.optString("MVQUALITY").replaceAll("&quot;", "\"");
                        // 卡拉OK标志
                        music.hasKalaok = parseKaraokeMark(json.optString("KMARK"));
                    } else {
                        // 无效id
                        music = null;
                    }
                }
                // An invalid entry is added as null, so the list keeps one slot per abslist entry
                // in order, and callers must allow null items.
                list.add(music);
            }
            // 成功
            return list;
        } catch (Exception e) {
            // Any JSON error drops the whole page and returns null. This includes a missing
            // abslist or an element that is not an object. errorType keeps the 0 that fetch set.
            e.printStackTrace();
            // 出错
            return null;
        }
    }


    /**
     * 解析收费信息
     */
    private static long parsePay(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0L;
        }
        long value = 0L;
        try {
            value = Long.parseLong(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }


    /**
     * 解析歌曲id
     */
    private static long parseRid(String s) {
        // Once MUSIC_ appears anywhere in the string, the first six characters (the length of
        // MUSIC_) are cut off and the rest is parsed. For example, MUSIC_12345 gives 12345. An
        // empty string, a string without MUSIC_ or a non-numeric tail gives -1.
        if (TextUtils.isEmpty(s)) {
            return -1L;
        }
        if (s.indexOf("MUSIC_") < 0) {
            return -1L;
        }
        long value = -1L;
        try {
            value = Long.parseLong(s.substring("MUSIC_".length(), s.length()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 解析歌曲时长
     */
    private static int parseDuration(String s) {
        // Empty or non-numeric input gives 0.
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        int value = 0;
        try {
            value = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 解析卡拉OK标志
     */
    private static int parseKaraokeMark(String s) {
        // -1 stands for a missing or non-numeric KMARK, which keeps it apart from a real 0.
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        int value = -1;
        try {
            value = Integer.parseInt(s);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

}
