/*
 * A billboard list whose children are tabs; the parser attaches TabItem children to it, and
 * getTabs hands them back typed.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseQukuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * 排行榜
 */
public final class BillboardItem extends ListItem {

	private int radioId = 0;

	public BillboardItem() {
		super("Billboard");
	}

	public final void setRadioId(String radioId) {
		try {
			this.radioId = Integer.parseInt(radioId);
		} catch (Exception e) {
		}
	}

	/**
	 * 获取它的Tab， list.getTabs().get(index) 的到的是一个tab
	 */
	public final List<TabItem> getTabs() {
		// Null or empty children yield an immutable empty list. If a child is not a TabItem, the
		// cast fails, the loop stops, and only the tabs before it are returned.
		List<BaseQukuItem> children = this.getChindren();
		if (children == null || children.size() == 0) {
			return Collections.emptyList();
		}
		List<TabItem> tabItemList = new ArrayList<TabItem>();
		try {
			for (int i = 0; i < children.size(); i++) {
				tabItemList.add((TabItem) children.get(i));
			}
		} catch (ClassCastException e1) {
		}
		return tabItemList;
	}

}
