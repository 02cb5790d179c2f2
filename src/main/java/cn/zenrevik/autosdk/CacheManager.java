/*
 * Singleton file cache whose expiry lives in each file's modification time. put stamps the file
 * with now plus the lifetime, and read refuses a file whose stamp is already past. Both methods
 * synchronize on the instance, so pruning and writing never interleave with a read. The text
 * overload converts with the platform default charset.
 */
package cn.zenrevik.autosdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.zenrevik.autosdk.utils.FileUtils;

/**
 * File cache by category and key. Each entry is a plain file holding the bytes as given; the
 * file's modification time is set to the moment the entry expires.
 */
public final class CacheManager {
	private static final CacheManager instance = new CacheManager();

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	public final boolean put(String category, int lifetimeSeconds, int limit, String key, String text) {
		return text != null && put(category, lifetimeSeconds, limit, key, text.getBytes());
	}

	/**
	 * Entries of the category that expired more than (limit - 1) lifetimes ago are deleted first.
	 */
	public final synchronized boolean put(String category, int lifetimeSeconds, int limit, String key, byte[] data) {
		File file = CacheFileHelper.getCacheFile(category, key);
		if (file == null || data == null) {
			return false;
		}
		long now = System.currentTimeMillis();
		// listFiles returns null when the category folder does not exist yet, as on the first put.
		File[] entries = file.getParentFile().listFiles();
		if (entries != null) {
			for (File entry : entries) {
				// Worked example: with lifetime 3600 and limit 3, an entry is removed once its
				// expiry plus 7200 s is before now, so it has been expired for more than two
				// hours. With limit 1, every already-expired entry goes.
				if (entry.lastModified() + (limit - 1) * lifetimeSeconds * 1000L < now) {
					entry.delete();
				}
			}
		}
		FileUtils.createDirectory(file.getParent());
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The result is that of setLastModified, so a write that succeeded but could not be
		// stamped still reports false.
		return file.setLastModified(now + lifetimeSeconds * 1000L);
	}

	/**
	 * The bytes of an entry within its lifetime; null when it is missing or expired.
	 */
	public final synchronized byte[] read(String category, String key) {
		File file = CacheFileHelper.getCacheFile(category, key);
		// A file whose stamp is before now has expired.
		if (file == null || !file.exists() || file.lastModified() < System.currentTimeMillis()) {
			return null;
		}
		return FileUtils.readFileBytes(file.getPath());
	}
}
