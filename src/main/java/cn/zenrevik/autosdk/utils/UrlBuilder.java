/*
 * Assembles the client's request URLs as strings. Listing, keyword-search and lyric queries get a
 * cached block of device and version parameters from AppInfo in front. signUrl then passes the
 * whole query through Encryptor and CipherUtils and places the result after Host. Tag lists append
 * a separate cached play block in the clear. Advanced, all-field and lyric-text searches and
 * picture lookups are plain query strings on their own hosts.
 */
package cn.zenrevik.autosdk.utils;

import android.text.TextUtils;

import cn.zenrevik.autosdk.api.SearchMode;
import cn.zenrevik.autosdk.OnlineExtra;
import cn.zenrevik.autosdk.OnlineType;
import cn.zenrevik.base.bean.Music;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL地址封装
 * 
 */
public final class UrlBuilder {

	/**
	 * 公共参数缓存
	 */
	protected static String cachedCommonParams = null;
	/**
	 * Filled on the first playParams call and reused afterwards, so later changes to the AppInfo
	 * values it copies are not picked up.
	 */
	protected static String cachedPlayParams = null;
	/**
	 * signUrl reads this at every call, so assigning a new value redirects every signed URL built
	 * afterwards.
	 */
	public static String Host = "http://mobi.musicco.example/mobi.s?f=musicco&q=";
	public static final String SONGLIST_TAG_URL = HostUrls.HostUrl.SONGLIST_TAG_URL.buildUrl();
	public static String HOST_SUB_LIST = HostUrls.HostUrl.HOST_URL_SUB_LIST
			.buildUrl();
	public static String Host_N = HostUrls.HostUrl.HOST_URL_N.buildUrl();

	
	/**
	 * The play block follows an "&" and itself ends with "&", so the URL ends in a bare ampersand.
	 * extra and its online type must be non-null.
	 */
	public static String buildTagListUrl(final OnlineExtra extra, int start, int count){
		StringBuilder builder = new StringBuilder(SONGLIST_TAG_URL);
		builder.append("taglist.jsp?");
		builder.append("type=").append(extra.getOnlineType().getPath());
		builder.append("&digest=").append(extra.getDigest());
		builder.append("&start=").append(start);
		builder.append("&count=").append(count);
		builder.append("&id=").append(extra.getId());
		builder.append("&").append(playParams());
		return builder.toString();	
	}
	
	/**
	 * Same endpoint as buildTagListUrl, but only the type and the play parameters are sent.
	 */
	public static String buildTagUrl(final OnlineExtra extra){
		StringBuilder builder = new StringBuilder(SONGLIST_TAG_URL);
		builder.append("taglist.jsp?");
		builder.append("type=").append(extra.getOnlineType().getPath());
		builder.append("&").append(playParams());
		return builder.toString();
	}

	/**
	 * 获取公用头
	 * 
	 * @return StringBuilder
	 */
	private static synchronized StringBuilder commonParams() {
		// Each call returns a new builder, so signUrl can append to it without altering the cache;
		// the method is synchronized so that concurrent first calls build the cache only once. The
		// trailing "&" lets the content follow directly, e.g. "...&source=X&type=lyric".
		StringBuilder builder = new StringBuilder();
		if (cachedCommonParams == null) {
			builder.append("user=")
					.append(AppInfo.DEVICE_ID);
			builder.append("&prod=")
					.append(AppInfo.VERSION_NAME);
			builder.append("&corp=musicco");
            builder.append("&vipver=9.4.7.0");
			builder.append("&source=").append(AppInfo.INSTALL_SOURCE);
			builder.append("&");
			cachedCommonParams = builder.toString();
		} else {
			builder.append(cachedCommonParams);
		}

		return builder;
	}
    /**
     * Same caching as commonParams, but with the play-specific version and source values and an
     * added p2p=1.
     */
    private static synchronized StringBuilder playParams() {
        StringBuilder builder = new StringBuilder();
        if (cachedPlayParams == null) {
            builder.append("user=")
                    .append(AppInfo.DEVICE_ID);
            builder.append("&prod=")
                    .append(AppInfo.VERSION_NAME_PLAY);
            builder.append("&corp=musicco");
            builder.append("&vipver=9.4.7.0");
            builder.append("&source=").append(AppInfo.INSTALL_SOURCE_PLAY);
            builder.append("&p2p=1");
            builder.append("&");
            cachedPlayParams = builder.toString();
        } else {
            builder.append(cachedPlayParams);
        }
        return builder;
    }

	/**
	 * 签署URL.
	 *
	 * @param content the content
	 * @return the string
	 */
	private static String signUrl(String content) {
		// The full query, common block first, is turned into bytes with the platform default
		// charset and encrypted with Encryptor.SECRET_KEY. CipherUtils.encode turns the result
		// into text, and only that text follows Host, so no parameter is readable in the URL.
		StringBuilder builder = commonParams();
		builder.append(content);

		byte[] plain = builder.toString().getBytes();
		byte[] cipher = Encryptor.encrypt(plain, plain.length,
				Encryptor.SECRET_KEY);
		String cipherText = new String(CipherUtils.encode(cipher,
				cipher.length));

		return Host + cipherText;
	}

	/**
	 * 搜索.
	 *
	 * @param keyWord the key word
	 * @param searchMode the search mode
	 * @param pageNumber the page number
	 * @return the string
	 */
	public static String buildSearchUrl(String keyWord, SearchMode searchMode, int pageNumber) {
		StringBuilder builder = new StringBuilder();
		builder.append("type=new_search");

		// Any non-null mode adds mode=all; the value of searchMode itself is not consulted.
		if (searchMode != null) {
			builder.append("&mode=all");
		}
		// An empty keyword still sends an empty word parameter, and if encoding throws, the word
		// parameter is left out entirely. Example: "a b" with page 0 gives
		// "type=new_search&word=a+b&pn=0&rn=30" before signing.
		if (TextUtils.isEmpty(keyWord)) {
			builder.append("&word=");
		}else{
			try {
				keyWord = "&word=" + URLEncoder.encode(keyWord, "utf-8");
				builder.append(keyWord);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
		}
		// A negative page number leaves out pn, and the page size is fixed at 30.
		if(pageNumber >= 0){
			builder.append("&pn=" + String.valueOf(pageNumber));
		}
		builder.append("&rn=30");
		return signUrl(builder.toString());
	}
	
	public static String buildAdvancedSearchUrl(String artist, String song, String album, int pn) {
		
		// This request is not signed. The base already ends in "?client=kt", which is why every
		// parameter starts with "&".
		StringBuilder builder = new StringBuilder(HostUrls.HostUrl.HOST_URL_SEARCH.buildUrl());
		try {
			StringBuilder params = new StringBuilder();
			// Only non-empty fields are sent, in the order song, artist, album; if encoding fails,
			// the raw value is appended unencoded.
			if (!TextUtils.isEmpty(song)) {
				params.append("&songname=");
				
				try {
					song = URLEncoder.encode(song, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
				
				params.append(song);
			}
			if (!TextUtils.isEmpty(artist)) {
				params.append("&artist=");
				try {
					artist = URLEncoder.encode(artist, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
				params.append(artist);
			}
			if (!TextUtils.isEmpty(album)) {
				params.append("&album=");
				try {
					album = URLEncoder.encode(album, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
				params.append(album);
			}
			builder.append(params)
					.append("&pn=").append(pn)
					.append("&rn=30&uid=").append(AppInfo.DEVICE_ID)
					.append("&ver=").append(AppInfo.VERSION_NAME)
					.append("&ft=music&plat=carsdk&cluster=0&strategy=2012&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
            builder.append("&vipver=9.4.7.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}
	
	public static String buildAllSearchUrl(String key, int pn) {
		StringBuilder builder = new StringBuilder(HostUrls.HostUrl.HOST_URL_SEARCH.buildUrl());
		try {
			try {
				// A null key makes encode throw something other than UnsupportedEncodingException.
				// Only the outer catch handles it, so just the base search URL is returned.
				key = URLEncoder.encode(key, "utf-8");
			} catch (UnsupportedEncodingException e) {
			}
			builder.append("&all=");
			builder.append(key);
			builder.append("&pn=").append(pn)
					.append("&rn=30&uid=").append(AppInfo.DEVICE_ID)
					.append("&ver=").append(AppInfo.VERSION_NAME)
					.append("&ft=music&plat=carsdk&cluster=0&strategy=2012&itemset=newkm&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
            builder.append("&vipver=9.4.7.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}
	
	public static String buildLyricSearchUrl(String key, int pn) {
		StringBuilder builder = new StringBuilder(HostUrls.HostUrl.HOST_URL_SEARCH.buildUrl());
		try {
			// This encode sits outside the broad catch below, so key must be non-null.
			key = URLEncoder.encode(key, "utf-8");
		} catch (UnsupportedEncodingException e) {
		}
		try {
			builder.append("&lrccontent=");
			builder.append(key);
			builder.append("&pn=").append(pn)
					.append("&rn=30&uid=").append(AppInfo.DEVICE_ID)
                    .append("&ver=").append(AppInfo.VERSION_NAME)
					.append("&ft=music&plat=carsdk&cluster=0&strategy=2012&itemset=newkm&ver=mbox&show_copyright_off=1&encoding=utf8&rformat=json&mobi=1");
            builder.append("&vipver=9.4.7.0");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	public static String buildListUrl(OnlineType onlineType, long sourceId,
			int start, int count, String source, String digest) {
		StringBuilder builder = new StringBuilder();
		// onlineType must be non-null, because getPath is called on it and the switch reads it.
		builder.append("type=").append(onlineType.getPath());

		// Adds the type-specific parameters. sourceId is sent only for the sublist and artist-list
		// types, and source is sent (as key) only for the artist list.
		switch (onlineType) {
		case RECOMMEND:
			builder.append("&hasrecgd=1");
			builder.append("&noautoplay=1");
			break;
		case MUSIC_LIBRARY:
			builder.append("&hasring=1&pcv=v1");
			break;
		case LIBRARY_SUBLIST:
			builder.append("&hasrecgd=1");
			builder.append("&kubb=2");
			builder.append("&fs=1");
			builder.append("&showtype=1");
			builder.append("&id=").append(sourceId);
			break;
		case LIBRARY_ARTIST_MUSIC_LIST:
			builder.append("&id=").append(sourceId);
			builder.append("&key=").append(source);
			break;
		default:
			break;
		}

		// A negative start leaves out both start and count.
		if (start >= 0) {
			builder.append("&start=").append(start);
			builder.append("&count=").append(count);
		}

		// digest is skipped for artist lists and whenever it is empty.
		if(OnlineType.LIBRARY_ARTIST_MUSIC_LIST != onlineType && !TextUtils.isEmpty(digest)){
		    builder.append("&digest=").append(digest);
		}
		
		builder.append("&hasmv=1");
		builder.append("&hasinner=1");
		// kset=pad is added for every digest except exactly "32", a null digest included. Example:
		// RECOMMEND with start 0, count 20 and an empty digest gives
		// "type=<path>&hasrecgd=1&noautoplay=1&start=0&count=20&hasmv=1&hasinner=1&kset=pad&hasad=1&hsy=1&isnew=2&newcate=1"
		// before signing.
		if(!"32".equals(digest)){
		    builder.append("&kset=pad");
		}
		
		if(OnlineType.RECOMMEND == onlineType ||
		   OnlineType.MUSIC_LIBRARY == onlineType ||
		   OnlineType.LIBRARY_SUBLIST == onlineType){
			
			builder.append("&hasad=1");
			builder.append("&hsy=1");
			builder.append("&isnew=2");
			builder.append("&newcate=1");
		}
		return signUrl(builder.toString());

	}
	
    /**
     * 获取艺人图片地址.
     *
     * @param artistId 艺人ID
     * @param name the name
     * @param fileName 作为filename参数传递
     * @return String 艺人图片URL.
     */
    public static String buildArtistPicUrl(long artistId, String name, String fileName) {
        // Not signed: the picture host and cached base parameters, which end in "&", are followed
        // by the query in the clear. An empty name or fileName still sends the parameter with no
        // value. If encoding fails, the remaining name fields are dropped, but width and height
        // are still appended.
        StringBuilder params = new StringBuilder(picBaseParams());
        params.append("type=big_artist_pic&pictype=url&content=list");
        params.append("&id=").append(String.valueOf(artistId));
        
        try {
            if(TextUtils.isEmpty(name)){
	            params.append("&name=");
	        }else{
	            params.append("&name=").append(URLEncoder.encode(name, "utf-8"));
	        }
            if(TextUtils.isEmpty(fileName)){
                params.append("&filename=");
            }else{
                params.append("&filename=").append(URLEncoder.encode(fileName, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.append("&width=1024");
        params.append("&height=768");
        return params.toString();
    }
    
    /**
     * 获取歌曲图片地址.
     *
     * @param rid 歌曲ID
     * @param songName  歌曲名
     * @param artist 歌曲艺人名
     * @param album 歌曲专辑
     * @return string
     */
    public static String buildRidPicUrl(long rid, String songName,  final String artist, String album){
        // Delegates unchanged to buildSongPicUrl.
        return buildSongPicUrl(rid, songName, artist, album);
    }
    
    /**
     * 载入歌曲图片
     *
     * @param rid 歌曲ID
     * @param songName  歌曲名
     * @param artist 歌曲艺人名
     * @param album 歌曲专辑
     */
    private static String buildSongPicUrl(long rid, final String songName, final String artist,String album){
        
        // Same layout as buildArtistPicUrl, with a fixed size of 320 and empty values sent for a
        // missing song, artist or album.
        StringBuilder params = new StringBuilder(picBaseParams());
        params.append("type=rid_pic&pictype=url&content=list");
        params.append("&size=320");
        params.append("&rid=").append(String.valueOf(rid));
        try {
            if(TextUtils.isEmpty(songName)){
                params.append("&songname=");
            }else{
                params.append("&songname=").append(URLEncoder.encode(songName, "utf-8"));
            }
            if(TextUtils.isEmpty(artist)){
                params.append("&artist=");
            }else{
                params.append("&artist=").append(URLEncoder.encode(artist, "utf-8"));
            }
            if(TextUtils.isEmpty(album)){
                params.append("&album=");
            }else{
                params.append("&album=").append(URLEncoder.encode(album, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params.toString();
    }
    
    public static String buildLyricUrl(final Music music) {
        // A null music gives an empty string. Only local files send a file name, taken with its
        // extension from filePath. duration is multiplied by 1000, so 215 becomes 215000.
        if(music != null) {
            
            if(music.isLocalFile()) {
                String fileName = FileUtils.getFileName(music.filePath);
                return buildLyricParams(music.rid, music.name, music.artist, fileName, music.duration * 1000);
            }
        
            return buildLyricParams(music.rid, music.name, music.artist, "", music.duration * 1000);
        }
        
        return "";
    }
    
    private static String buildLyricParams(long rid, String name, String artist, 
            final String fileName, int duration){
        StringBuilder params = new StringBuilder();
        params.append("type=lyric");
        try {
            if(TextUtils.isEmpty(name)){
                params.append("&songname=");
            }else{
                params.append("&songname=").append(URLEncoder.encode(name, "utf-8"));
            }
            if(TextUtils.isEmpty(artist)){
                params.append("&artist=");
            }else{
                params.append("&artist=").append(URLEncoder.encode(artist, "utf-8"));
            }

            if(TextUtils.isEmpty(fileName)){
                params.append("&filename=");
            }else{
                params.append("&filename=").append(URLEncoder.encode(fileName, "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.append("&duration=" + String.valueOf(duration));
        params.append("&req=2");
        params.append("&lrcx=1");
        
        // rid is sent only when positive; the whole query is then signed, as the listing URLs are.
        if (rid > 0) {
            params.append("&rid=").append(String.valueOf(rid));
        }
        // 编码格式
        params.append("&encode=utf8");
        return signUrl(params.toString());
    }
    
    private static String picParams = null;
    private static String PIC_HOST = "http://artistpicserver.musicco.example/pic.web?";
    private static String picBaseParams(){
        
        // Built lazily and rebuilt whenever the cache is null or empty. The value holds PIC_HOST,
        // the device, version and source parameters and res_https=0, and it ends in "&" so callers
        // can append directly.
        if(picParams == null || "".equals(picParams)){
            StringBuilder base = new StringBuilder(PIC_HOST);
            base.append("user=").append(AppInfo.DEVICE_ID);
            base.append("&prod=").append(AppInfo.VERSION_NAME);
            base.append("&corp=musicco");
            base.append("&source=").append(AppInfo.INSTALL_SOURCE);
            base.append("&");
            base.append("res_https=0&");
            picParams = base.toString();
        }
        return picParams;
    }
}
