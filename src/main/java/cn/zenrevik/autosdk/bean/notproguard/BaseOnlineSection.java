/*
 * Mutable bean for one section of an online page. Setters store the section's attributes, and add
 * appends items to a list created with the object, so getOnlineInfos never returns null. Only the
 * name and the items can be read back here; the other attributes are write-only. OnlineListLoader
 * walks the items of each section when it turns a song list into Music.
 */
package cn.zenrevik.autosdk.bean.notproguard;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回数据中的一组（section标签），包含若干条目。
 */
public class BaseOnlineSection {

	private String type;
	private int start;
	private int count;
	private int total;
	private String label;
	private String name;
	private long mid;
	private String mdigest;
	private String appDesc;
	private String appUrl;
	private String adText;
	private String androidUrl;
	private String action;
	private String img;
	private String arUrl;
	private String adType;
	private String moreType;
	/**
	 * Created empty and never reassigned, and getOnlineInfoSize reports its size.
	 */
	private List<BaseQukuItem> onlineInfos = new ArrayList<BaseQukuItem>();

	/**
	 * Items are kept in document order.
	 */
	public void add(BaseQukuItem item) {
		onlineInfos.add(item);
	}

	public List<BaseQukuItem> getOnlineInfos() {
		// Returns the live list, so a caller that changes it changes the section.
		return onlineInfos;
	}

	public int getOnlineInfoSize() {
		return onlineInfos.size();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setStart(int start) {
		this.start = start;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setMid(long mid) {
		this.mid = mid;
	}

	public void setMdigest(String mdigest) {
		this.mdigest = mdigest;
	}

	public void setAppDesc(String appDesc) {
		this.appDesc = appDesc;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public void setAdText(String adText) {
		this.adText = adText;
	}

	public void setAndroidUrl(String androidUrl) {
		this.androidUrl = androidUrl;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setArUrl(String arUrl) {
		this.arUrl = arUrl;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}

	public void setMoreType(String moreType) {
		this.moreType = moreType;
	}

}
