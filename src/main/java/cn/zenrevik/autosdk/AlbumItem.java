/*
 * Holds one album entry parsed from online XML. It passes the fixed type "album" to the base item
 * and keeps artist, company, publish date, hotness, digest and artist ID as plain fields.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

/**
 * 专辑。
 */
public final class AlbumItem extends BaseQukuItem {

	private String artist = null;
	private int hot = -1;
	private String company = null;
	private String publish = null;
	private String digest = null;

	/**
	 * Stays 0 unless set; the parser passes 0 when artist_id is missing or not a number.
	 */
	private long artistId;

	public AlbumItem() {
		super("album");
	}

	/**
	 * 设置专辑的艺人ID
	 */
	public final void setArtistId(long artistId) {
		this.artistId = artistId;
	}

	/**
	 * 专辑的艺人名称
	 */
	public final String getArtist() {
		return this.artist;
	}

	public final void setArtist(String artist) {
		this.artist = artist;
	}

	/**
	 * 专辑的热度。
	 */
	public final void setHot(String hot) {
		// Hotness is reset to -1 first, so an empty or non-numeric value such as "abc" leaves -1
		// rather than an older number.
		this.hot = -1;
		if (TextUtils.isEmpty(hot)) {
			return;
		}
		try {
			this.hot = Integer.parseInt(hot);
		} catch (Exception e) {
		}
	}

	/**
	 * 发行公司。
	 */
	public final void setCompany(String company) {
		this.company = company;
	}

	/**
	 * 发布日期。
	 */
	@Override
	public final String getPublish() {
		return this.publish;
	}

	@Override
	public final void setPublish(String publish) {
		this.publish = publish;
	}

	/**
	 * 简介
	 */
	public final String getDigest() {
		return this.digest;
	}

	public final void setDigest(String digest) {
		this.digest = digest;
	}
}
