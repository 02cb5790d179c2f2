/*
 * Chooses which UrlBuilder method forms the request URL, based on the OnlineType of an
 * OnlineExtra.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.utils.UrlBuilder;

public final class OnlineUrlBuilder {

	public static final int FROM_PAN_MAIN = 111;
	public static final int FROM_PAN_ALBUM = 112;
	public static final int FROM_PAN_ARTIST = 113;
	public static final int FROM_PAN_SUBLIST = 114;
	public static final int FROM_PAN_ALBUM_LOACL = 115;
	public static final int FROM_LIBRAY_BILLBOARD = 116;

	public final static String buildUrl(OnlineExtra onlineExtra, int page,
			int maxSize) {
		String url = null;
		switch (onlineExtra.getOnlineType()) {
		case LIBRARY_MAIN:
			// LIBRARY_MAIN ignores page and maxSize.
			url = UrlBuilder.buildTagUrl(onlineExtra);
			break;
		case RECOMMEND:
		case MUSIC_LIBRARY:
		case LIBRARY_SUBLIST:
		case LIBRARY_ARTIST_MUSIC_LIST:
			long id = onlineExtra.getId();
			String extra = onlineExtra.getKey();
			String digest = onlineExtra.getDigest();
			// The offset is page * maxSize, so page 2 with maxSize 30 starts at item 60; pages
			// count from 0.
			url = UrlBuilder.buildListUrl(onlineExtra.getOnlineType(), id,
					page * maxSize, maxSize, extra, digest);
			break;
		case TAG_LIST:
			url = UrlBuilder.buildTagListUrl(onlineExtra, page * maxSize,
					maxSize);
			break;
		default:
			break;
		}
		// Stays null for any type not matched by a case above.
		return url;
	}
}
