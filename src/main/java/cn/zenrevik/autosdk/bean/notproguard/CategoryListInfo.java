/*
 * A ListItem fixed to TYPE_CATEGORY_SONGLIST, so OnlineListLoader.createExtra sends its digest.
 */
package cn.zenrevik.autosdk.bean.notproguard;

import cn.zenrevik.autosdk.ListItem;

/**
 * 分类（new_list标签），fatherName 为所在组的名字。
 */
public class CategoryListInfo extends ListItem {

	public CategoryListInfo() {
		super(BaseQukuItem.TYPE_CATEGORY_SONGLIST);
	}
}
