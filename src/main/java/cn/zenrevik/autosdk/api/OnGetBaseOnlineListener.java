/*
 * Single-section callback used by showTopList and showCategoryList; errors arrive as text.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;

public interface OnGetBaseOnlineListener {

	public void onSuccess(BaseOnlineSection object);

	public void onError(String result);

}
