/*
 * Collects the sections parsed from one server response in the order they were added. It also
 * reports whether any of them holds items.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器返回数据的根目录。
 */
public final class OnlineRootInfo {

	/**
	 * 存放section，section用于分组。
	 */
	private List<BaseOnlineSection> sections = new ArrayList<BaseOnlineSection>();

	public final void addSection(BaseOnlineSection section) {
		sections.add(section);
	}

	public final List<BaseOnlineSection> getSections() {
		return sections;
	}

	/**
	 * 返回第一组。
	 */
	public final BaseOnlineSection getFirstSection() {
		// Returns null when no section has been added.
		if (sections.size() == 0) {
			return null;
		}
		return sections.get(0);
	}

	/**
	 * 服务器返回的数据是否包含实际内容。
	 */
	public final boolean isEmpty() {
		// Sums getOnlineInfoSize over all sections. Two sections of 0 items each, or no sections
		// at all, count as empty.
		int onlineInfoSize = 0;
		if (sections != null) {
			int len = sections.size();
			for (int i = 0; i < len; i++) {
				onlineInfoSize += sections.get(i).getOnlineInfoSize();
			}
		}
		if (onlineInfoSize == 0) {
			return true;
		}
		return false;
	}

	@Override
	public final String toString() {
		return "OnlineRootInfo [onlineSections=" + sections + "]";
	}

}
