/*
 * init fills AppInfo's device fields with the key as channel and sets storageRoot to the autosdk
 * folder under the app's files directory. CacheFileHelper and IdUtils return null or an empty
 * string until it has run.
 */
package cn.zenrevik.autosdk.utils;

import android.content.Context;

import java.io.File;

/**
 * 初始化设备信息和存储目录。
 */
public final class AppKeyUtils {

	/**
	 * Root folder of the library's files (caches, pictures), set by init; null before it.
	 */
	public static File storageRoot;

	/**
	 * The key is the channel of the install source sent with every request.
	 */
	public static void init(Context context, String key) {
		AppInfo.initDeviceInfo(context, key);
		storageRoot = new File(context.getFilesDir(), "autosdk");
	}
}
