/*
 * A list node that carries a description, digest and numeric ID and can hold child items. Each
 * child gets this list as its parent when it is added. Subclasses pass their own type string to
 * the base item.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 由list标签构造的列表。
 * 
 * <pre>
 * 获取list的描述：
 * listItem.getDescript();
 * </pre>
 */
public class ListItem extends BaseQukuItem {
	private String descript = null;
	private long id = -1;
	private String digest = null;
	private List<BaseQukuItem> childList = null;

	public ListItem(String type) {
		super(type);
	}

	public ListItem() {
		super("list");
	}

	/**
	 * 父类的名字
	 */
	public String fatherName;
	
	public String getFatherName() {
		return fatherName;
	}
	
	/**
	 * 获取列表的描述。
	 */
	public String getDescript() {
		return descript;
	}

	public void setDescript(String descript) {
		this.descript = descript;
	}

	@Override
	public void setId(String id) {
		// Non-numeric or null input stores -1; for example, "42" gives 42 but "abc" gives -1.
		long tmpId = -1;
		try {
			tmpId = Long.parseLong(id);
		} catch (Exception e) {
			tmpId = -1;
		}
		this.id = tmpId;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		return id;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	
	public void addChild(BaseQukuItem item) {
		if (item == null) {
			return;
		}
		item.setParent(this);
		// The child list is created on the first add, so getChindren returns null until then.
		if (this.childList == null) {
			this.childList = new ArrayList<BaseQukuItem>();
		}
		childList.add(item);
	}

	public List<BaseQukuItem> getChindren() {
		return this.childList;
	}

}
