/*
 * Receives section lists from KWAPI calls like showClassifyList, or an error string.
 */
package cn.zenrevik.autosdk.api;

import cn.zenrevik.autosdk.bean.notproguard.BaseOnlineSection;

import java.util.List;

public interface OnGetBaseOnlineListListener {

	public void onSuccess(List<BaseOnlineSection> list);

	public void onError(String result);

}
