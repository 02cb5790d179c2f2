/*
 * Gives a per-id folder under storageRoot. For example, id 7 yields the root's "7" folder with a
 * trailing separator, so callers append file names directly.
 */
package cn.zenrevik.autosdk.utils;

import java.io.File;

/**
 * 按编号取存储目录。
 */
public final class IdUtils {

	/**
	 * The folder of that id under the storage root, created if missing and ending in a separator.
	 * Returns "" before AppKeyUtils.init.
	 */
	public static String getDirectory(int id) {
		if (AppKeyUtils.storageRoot == null) {
			return "";
		}
		File dir = new File(AppKeyUtils.storageRoot, String.valueOf(id));
		FileUtils.createDirectory(dir.getPath());
		return dir.getPath() + File.separator;
	}
}
