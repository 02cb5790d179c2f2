/*
 * Turns an XML response string into an OnlineRootInfo by walking pull-parser events once. A root
 * tag creates the result, and a section tag opens the current section. Each item tag (song list,
 * radio, album, list, music, billboard, artist, category list) is built from its attributes and
 * added to that current section, while tab tags attach to the most recent billboard instead. The
 * closing section tag appends the current section to the result. Ads, MVs, apps, rings and any
 * unrecognised tag names are skipped, and the result is null if no root tag appears.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;
import cn.zenrevik.autosdk.bean.notproguard.CategoryListInfo;
import cn.zenrevik.autosdk.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析服务器发来的联网XML数据。
 */
public final class OnlineXmlParser {
	/**
	 * Tag name of category list entries, matched without regard to case.
	 */
	public static final String TAG_CATEGORY_LIST = "new_list";

	public static OnlineRootInfo parse(String data) throws Exception {
		// Logs the whole raw response at debug level before parsing.
		Log.d("OnlineParser", "data: " + data);
		XmlPullParser parser = Xml.newPullParser();
		// The string is turned into bytes and fed to the parser, which is told to read them as
		// UTF-8.
		parser.setInput(new ByteArrayInputStream(data.getBytes()), "UTF-8");
		return parseDocument(parser);
	}

	private static OnlineRootInfo parseDocument(XmlPullParser parser) throws XmlPullParserException, IOException {
		// These locals carry state across events: the result, the section now being filled, and
		// the last billboard and tab seen, which later tags refer back to.
		OnlineRootInfo onlineRootInfo = null;
		BaseOnlineSection onlineSection = null;
		BillboardItem billboardInfo = null;
		TabItem tabInfo = null;

		// The loop starts from the parser's current event and advances with next() at the bottom
		// of each pass until END_DOCUMENT.
		int eventType = parser.getEventType();

		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_TAG:
				// Opening tag names are compared without regard to case, so "ROOT" and "root" both
				// match.
				if ("root".equalsIgnoreCase(parser.getName())) {
					onlineRootInfo = new OnlineRootInfo();
				} else if ("section".equalsIgnoreCase(parser.getName())) {
					String type = getAttribute(parser, "type");
					// A fresh section replaces the current one. Numeric attributes that are
					// missing or not numbers fall back to 0.
					BaseOnlineSection section = new BaseOnlineSection();
					section.setType(type);
					section.setStart(getIntAttribute(parser, "start", 0));
					section.setCount(getIntAttribute(parser, "count", 0));
					section.setTotal(getIntAttribute(parser, "total", 0));
					section.setLabel(getAttribute(parser, "label"));
					section.setName(getAttribute(parser, "name"));
					section.setMid(getLongAttribute(parser, "mid", 0L));
					section.setMdigest(getAttribute(parser, "mdigest"));
					section.setAppDesc(getAttribute(parser, "app_desc"));
					section.setAppUrl(getAttribute(parser, "app_url"));
					section.setAdText(getAttribute(parser, "ad_text"));
					section.setAndroidUrl(getAttribute(parser, "android_url"));
					section.setAction(getAttribute(parser, "action"));
					section.setImg(getAttribute(parser, "img"));
					section.setArUrl(getAttribute(parser, "ar_url"));
					section.setAdType(getAttribute(parser, "ad_type"));
					section.setMoreType(getAttribute(parser, "mtype"));
					onlineSection = section;
				} else if ("Songlist".equalsIgnoreCase(parser.getName())) {
					SongListItem itemSongList = new SongListItem();
					itemSongList.setId(getAttribute(parser, "id"));
					itemSongList.setName(getAttribute(parser, "name"));
					String imageUrl = getAttribute(parser, "img");
					// The size suffix is swapped for "b.", so "pic_120.jpg" becomes "picb.jpg".
					// Only one of the suffixes is replaced, tried in the order 100, 120, 150.
					if (!TextUtils.isEmpty(imageUrl)) {
						// 替换图片的尺寸后缀
						if (imageUrl.contains("_100.")) {
							imageUrl = imageUrl.replace("_100.", "b.");
						} else if (imageUrl.contains("_120.")) {
							imageUrl = imageUrl.replace("_120.", "b.");
						} else if (imageUrl.contains("_150.")) {
							imageUrl = imageUrl.replace("_150.", "b.");
						}
					}
					itemSongList.setImageUrl(imageUrl);
					itemSongList.setSmallImageUrl(getAttribute(parser, "small_img"));
					itemSongList.setDescript(getAttribute(parser, "desc"));
					itemSongList.setDigest(getAttribute(parser, "digest"));
					// desc wins when present, and an empty desc falls back to the intro attribute.
					// Radios, billboards and tabs below use the same rule.
					if (TextUtils.isEmpty(itemSongList.getDescript())) {
						itemSongList.setDescript(getAttribute(parser, "intro"));
					}
					itemSongList.setExtend(getAttribute(parser, "extend"));
					itemSongList.setIsNew(getAttribute(parser, "isnew"));
					// Items are appended to whichever section tag opened most recently, so a
					// section must already be open.
					onlineSection.add(itemSongList);
				} else if ("radio".equalsIgnoreCase(parser.getName())) {
					RadioItem radioItem = new RadioItem();
					radioItem.setId(getAttribute(parser, "id"));
					// radio_id is parsed directly, so a missing or non-numeric value throws out of
					// parse.
					radioItem.setRadioId(Integer.parseInt(getAttribute(parser, "radio_id")));
					radioItem.setName(getAttribute(parser, "name"));
					radioItem.setDescription(getAttribute(parser, "desc"));
					radioItem.setImageUrl(getAttribute(parser, "img"));
					radioItem.setSmallImageUrl(getAttribute(parser, "small_img"));
					radioItem.setDigest(getAttribute(parser, "digest"));
					radioItem.setListenCount(getAttribute(parser, "listencnt"));
					if (TextUtils.isEmpty(radioItem.getDescription())) {
						radioItem.setDescription(getAttribute(parser, "intro"));
					}
					radioItem.setExtend(getAttribute(parser, "extend"));
					radioItem.setIsNew(getAttribute(parser, "isnew"));
					onlineSection.add(radioItem);
				} else if ("album".equalsIgnoreCase(parser.getName())) {
					AlbumItem albumItem = new AlbumItem();
					// id, hot and artist_id arrive as strings; the item setters and
					// getLongAttribute convert them, with 0 for a missing artist_id.
					albumItem.setId(getAttribute(parser, "id"));
					albumItem.setName(getAttribute(parser, "name"));
					albumItem.setArtist(getAttribute(parser, "artist"));
					albumItem.setCompany(getAttribute(parser, "company"));
					albumItem.setPublish(getAttribute(parser, "publish"));
					albumItem.setHot(getAttribute(parser, "hot"));
					albumItem.setImageUrl(getAttribute(parser, "img"));
					albumItem.setSmallImageUrl(getAttribute(parser, "small_img"));
					albumItem.setDigest(getAttribute(parser, "digest"));
					albumItem.setExtend(getAttribute(parser, "extend"));
					albumItem.setIsNew(getAttribute(parser, "isnew"));
					albumItem.setUpdateTime(getAttribute(parser, "update_time"));
					albumItem.setArtistId(getLongAttribute(parser, "artist_id", 0L));
					albumItem.setDescription(getAttribute(parser, "desc"));
					onlineSection.add(albumItem);
				} else if ("list".equalsIgnoreCase(parser.getName())) {
					ListItem listItem = new ListItem();
					// For a list, the description comes from the info attribute, while desc goes
					// to the separate description field.
					listItem.setId(getAttribute(parser, "id"));
					listItem.setName(getAttribute(parser, "name"));
					listItem.setImageUrl(getAttribute(parser, "img"));
					listItem.setSmallImageUrl(getAttribute(parser, "small_img"));
					listItem.setDescript(getAttribute(parser, "info"));
					listItem.setDigest(getAttribute(parser, "digest"));
					listItem.setExtend(getAttribute(parser, "extend"));
					listItem.setIsNew(getAttribute(parser, "isnew"));
					listItem.setDescription(getAttribute(parser, "desc"));
					onlineSection.add(listItem);
				} else if ("ad".equalsIgnoreCase(parser.getName()) || "ad_ar".equalsIgnoreCase(parser.getName())
						|| "mv".equalsIgnoreCase(parser.getName()) || "mvpl".equalsIgnoreCase(parser.getName())) {
					// 不处理
				} else if ("music".equalsIgnoreCase(parser.getName())) {
					MusicItem trackItem = new MusicItem();
					String ridValue = getAttribute(parser, "rid");
					// rid and duration are set only when StringUtils.isNumeric accepts them;
					// otherwise the item keeps rid -1 and duration 0.
					if (StringUtils.isNumeric(ridValue)) {
						trackItem.setRid(Long.parseLong(ridValue));
					}
					trackItem.setName(getAttribute(parser, "name"));
					trackItem.setArtist(getAttribute(parser, "artist"));
					trackItem.setAlbum(getAttribute(parser, "album"));
					String durationValue = getAttribute(parser, "duration");
					if (StringUtils.isNumeric(durationValue)) {
						trackItem.setDuration(Integer.parseInt(durationValue));
					}
					trackItem.setFormat(getAttribute(parser, "format"));
					trackItem.setHot(getAttribute(parser, "hot"));
					trackItem.setSource(getAttribute(parser, "res"));
					trackItem.setImageUrl(getAttribute(parser, "img"));
					trackItem.setSmallImageUrl(getAttribute(parser, "small_img"));
					trackItem.setHasMv(getAttribute(parser, "mvflag"));
					trackItem.setMvQuality(getAttribute(parser, "mvquality"));
					trackItem.setMinfo(getAttribute(parser, "minfo"));
					trackItem.setKmark(getAttribute(parser, "kmark"));
					trackItem.setTrend(getAttribute(parser, "trend"));
					trackItem.setExtend(getAttribute(parser, "extend"));
					trackItem.setIsNew(getAttribute(parser, "isnew"));
					// A missing or empty audio_id is stored as "-1", so the item never holds an
					// empty ID.
					String audioId = getAttribute(parser, "audio_id");
					if (TextUtils.isEmpty(audioId)) {
						audioId = "-1";
					}
					trackItem.setAudioId(audioId);
					trackItem.setFloatAdId(getAttribute(parser, "float_adid"));
					// pay_flag is read as a long, defaulting to 0, and then narrowed to int.
					trackItem.setPayFlag((int) getLongAttribute(parser, "pay_flag", 0L));
					onlineSection.add(trackItem);
				} else if ("app".equalsIgnoreCase(parser.getName())
						|| "pancontent".equalsIgnoreCase(parser.getName()) || "game".equalsIgnoreCase(parser.getName())) {
					// 不处理
				} else if ("Billboard".equalsIgnoreCase(parser.getName())) {
					BillboardItem billboardItem = new BillboardItem();
					billboardItem.setId(getAttribute(parser, "id"));
					billboardItem.setName(getAttribute(parser, "name"));
					billboardItem.setImageUrl(getAttribute(parser, "img"));
					billboardItem.setSmallImageUrl(getAttribute(parser, "small_img"));
					billboardItem.setDescript(getAttribute(parser, "desc"));
					billboardItem.setDigest(getAttribute(parser, "digest"));
					billboardItem.setRadioId(getAttribute(parser, "radio_id"));
					billboardItem.setPublish(getAttribute(parser, "publish"));
					if (TextUtils.isEmpty(billboardItem.getDescript())) {
						billboardItem.setDescript(getAttribute(parser, "intro"));
					}
					billboardItem.setExtend(getAttribute(parser, "extend"));
					billboardItem.setIsNew(getAttribute(parser, "isnew"));
					// Kept as the current billboard so that following tab tags can be added to it
					// as children.
					billboardInfo = billboardItem;
					onlineSection.add(billboardInfo);
				} else if ("tab".equalsIgnoreCase(parser.getName())) {
					TabItem tabItem = new TabItem();
					tabItem.setId(getAttribute(parser, "id"));
					tabItem.setName(getAttribute(parser, "name"));
					tabItem.setImageUrl(getAttribute(parser, "img"));
					tabItem.setDescript(getAttribute(parser, "desc"));
					tabItem.setDigest(getAttribute(parser, "digest"));
					tabItem.setType(getAttribute(parser, "type"));
					if (TextUtils.isEmpty(tabItem.getDescript())) {
						tabItem.setDescript(getAttribute(parser, "intro"));
					}
					tabItem.setExtend(getAttribute(parser, "extend"));
					tabItem.setIsNew(getAttribute(parser, "isnew"));
					tabInfo = tabItem;
					// Each tab is added to the last billboard opened and is also remembered as the
					// latest tab.
					billboardInfo.addChild(tabInfo);
				} else if ("ring".equalsIgnoreCase(parser.getName()) || "ringpl".equalsIgnoreCase(parser.getName())
						|| "unicombag".equalsIgnoreCase(parser.getName())) {
					// 不处理
				} else if ("artist".equalsIgnoreCase(parser.getName())) {
					ArtistItem artistItem = new ArtistItem();
					artistItem.setId(getAttribute(parser, "id"));
					artistItem.setName(getAttribute(parser, "name"));
					artistItem.setImageUrl(getAttribute(parser, "img"));
					artistItem.setSmallImageUrl(getAttribute(parser, "small_img"));
					artistItem.setDigest(getAttribute(parser, "digest"));
					// Counts and radio_id are passed as strings; ArtistItem turns unparsable
					// counts into 0.
					artistItem.setAlbumCount(getAttribute(parser, "albumcnt"));
					artistItem.setMvCount(getAttribute(parser, "mvcnt"));
					artistItem.setMusicCount(getAttribute(parser, "musiccnt"));
					artistItem.setRadioId(getAttribute(parser, "radio_id"));
					artistItem.setExtend(getAttribute(parser, "extend"));
					artistItem.setIsNew(getAttribute(parser, "isnew"));
					onlineSection.add(artistItem);
				} else if ("qz_list".equalsIgnoreCase(parser.getName())) {
					// 不需要的模块
				} else if ("autotag".equalsIgnoreCase(parser.getName())) {
					// 不需要的模块
				} else if (TAG_CATEGORY_LIST.equalsIgnoreCase(parser.getName())) {
					CategoryListInfo categoryListItem = new CategoryListInfo();
					categoryListItem.setId(getAttribute(parser, "id"));
					categoryListItem.setName(getAttribute(parser, "name"));
					categoryListItem.setImageUrl(getAttribute(parser, "img"));
					categoryListItem.setDigest(getAttribute(parser, "digest"));
					categoryListItem.setExtend(getAttribute(parser, "extend"));
					categoryListItem.setIsNew(getAttribute(parser, "isnew"));
					// The category entry records the name of the section that contains it.
					categoryListItem.fatherName = onlineSection.getName();
					onlineSection.add(categoryListItem);
				}
				break;
			case XmlPullParser.END_TAG:
				// Closing tags are compared case-sensitively, unlike opening tags. Only a
				// lowercase "section" end tag appends the current section to the result.
				if ("section".equals(parser.getName())) {
					onlineRootInfo.addSection(onlineSection);
				} else if ("Billboard".equals(parser.getName())) {
					billboardInfo.addChild(tabInfo);
				}
				break;
			default:
				break;
			}
			eventType = parser.next();
		}

		return onlineRootInfo;
	}

	private static String getAttribute(XmlPullParser parser, String attributeName) {
		// Absent or empty attributes come back as "" and never as null, so callers can use string
		// methods on the result.
		String value = parser.getAttributeValue(null, attributeName);
		if (TextUtils.isEmpty(value)) {
			value = "";
		}
		return value;
	}

	private static int getIntAttribute(XmlPullParser parser, String attributeName, int defValue) {
		// An empty or non-numeric attribute makes parseInt throw. The exception is caught and
		// defValue is returned, so count="" gives 0.
		int value = defValue;
		try {
			value = Integer.parseInt(getAttribute(parser, attributeName));
		} catch (Exception e) {
		}
		return value;
	}

	private static long getLongAttribute(XmlPullParser parser, String attributeName, long defValue) {
		// Uses the same fallback as getIntAttribute, but parses a long.
		long value = defValue;
		try {
			value = Long.parseLong(getAttribute(parser, attributeName));
		} catch (Exception e) {
		}
		return value;
	}

}
