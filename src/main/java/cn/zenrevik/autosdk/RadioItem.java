/*
 * Holds one radio station entry from online XML under the fixed type "radio", with its station
 * number, digest and listener count.
 */
package cn.zenrevik.autosdk;

import android.text.TextUtils;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

/**
 * 电台。
 */
public final class RadioItem extends BaseQukuItem {

	private int radioId = 0;
	private int ranking = -1;
	private String digest = null;
	private int listenCount = 0;

	public RadioItem() {
		super("radio");
	}

	public final int getRadioId() {
		return radioId;
	}

	public final void setRadioId(int id) {
		this.radioId = id;
	}

	public final String getDigest() {
		return digest;
	}

	public final void setDigest(String digest) {
		this.digest = digest;
	}
	
	/**
	 * 设置收听数量
	 */
	public final void setListenCount(String count) {
		// Resets to 0 first, so an empty or non-numeric count such as "1.5k" stores 0.
		listenCount = 0;
		if (TextUtils.isEmpty(count)) {
			return;
		}
		try{
			listenCount = Integer.parseInt(count);
		}catch(Exception e){
			
		}
	}

}
