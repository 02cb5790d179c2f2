/*
 * Maps a category and key to a file path under the storage root. It URL-encodes the key so that
 * any text becomes one file name, and it neither creates nor checks the file.
 */
package cn.zenrevik.autosdk;

import cn.zenrevik.autosdk.utils.AppKeyUtils;
import cn.zenrevik.autosdk.utils.StringUtils;

import java.io.File;

/**
 * Where CacheManager keeps each entry: one file per key under cache/category in the storage root.
 */
public final class CacheFileHelper {

	/**
	 * Returns null before AppKeyUtils.init.
	 */
	public static File getCacheFile(String category, String key) {
		if (AppKeyUtils.storageRoot == null) {
			return null;
		}
		File dir = new File(new File(AppKeyUtils.storageRoot, "cache"), category);
		// For example, the key "a/b" becomes the file name "a%2Fb", so it cannot point into a
		// sub-folder.
		return new File(dir, StringUtils.encode(key));
	}
}
