/*
 * Holds the shared data of an item: a type string, a numeric id, a name, image links, text fields
 * and a parent ListItem. The no-argument constructor sets the type to TYPE_BASE; the other
 * constructor stores any given type, and setQukuItemType can change it later. Most fields are
 * nullable strings with plain get and set pairs, except id, which is parsed from a string, and
 * isNew, which is never returned as null.
 */
package cn.zenrevik.autosdk.bean.notproguard;

import cn.zenrevik.autosdk.ListItem;
import cn.zenrevik.autosdk.utils.StringUtils;

public class BaseQukuItem {

	/**
	 * Type strings are plain text, so matches must use the exact spelling; TYPE_BILLBOARD and
	 * TYPE_SONGLIST begin with capitals, unlike the rest.
	 */
	public static final String TYPE_BASE = "base";

	public static final String TYPE_LIST = "list";

	public static final String TYPE_ALBUM = "album";

	public static final String TYPE_RADIO = "radio";
	/** 排行榜 */
	public static final String TYPE_BILLBOARD = "Billboard";
	/** 歌单 */
	public static final String TYPE_SONGLIST = "Songlist";

	public static final String TYPE_ARTIST = "artist";

	public static final String TYPE_TAB = "tab";

	public static final String TYPE_CATEGORY_SONGLIST = "category_songlist";

	public static final String TYPE_MUSIC = "music";

	/**
	 * Stays 0 until setId receives a string that StringUtils.isNumeric accepts.
	 */
	private long id = 0;
	private String qukuItemType = null;
	private String name = null;
	private String imageUrl = null;
	private String smallImageUrl = null;
	/**
	 * Only settable in this class; no getter reads it back.
	 */
	private String extend = null;
	private String description = null;
	private String publish = null;
	private String isNew = null;
	private String updateTime = null;

	/**
	 * Only settable here; this class never reads it.
	 */
	private ListItem parent = null;

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public BaseQukuItem(String qukuItemType){
		this.qukuItemType = qukuItemType;
	}
	
	public BaseQukuItem(){
		qukuItemType = TYPE_BASE;
	}
	
	public void setQukuItemType(String qukuItemType) {
		this.qukuItemType = qukuItemType;
	}
	public String getQukuItemType() {
		return qukuItemType;
	}
	
	public long getId() {
		return id;
	}

	/**
	 * Input that StringUtils.isNumeric rejects is ignored and keeps the old id, so setId("42")
	 * followed by setId("abc") leaves 42.
	 */
	public void setId(String id) {
		if (StringUtils.isNumeric(id)) {
			this.id = Long.parseLong(id);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setExtend(String extend) {
		this.extend = extend;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSmallImageUrl() {
		return smallImageUrl;
	}

	public void setSmallImageUrl(String smallImageUrl) {
		this.smallImageUrl = smallImageUrl;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}
	
	/**
	 * Replaces null with an empty string and stores it, so callers never get null; after
	 * setIsNew(null) the next call again yields "".
	 */
	public String getIsNew() {
		if (isNew == null) {
			isNew = "";
		}
		return isNew;
	}
	
	public void setIsNew(String isNew) {
		this.isNew = isNew;
	}
	
	public void setParent(ListItem parent) {
		this.parent = parent;
	}

}
