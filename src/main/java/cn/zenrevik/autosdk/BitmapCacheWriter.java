/*
 * Saves a Bitmap at a given path as a PNG at quality 100 and creates missing parent folders first.
 * It returns false for an empty path, a null bitmap or an I/O failure, and otherwise returns what
 * compress reports.
 */
package cn.zenrevik.autosdk;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a decoded picture to a local file as PNG.
 */
public final class BitmapCacheWriter {

	public static boolean save(String path, Bitmap bitmap) {
		if (TextUtils.isEmpty(path) || bitmap == null) {
			return false;
		}
		File file = new File(path);
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// Closed in finally so the file handle is released even when compress throws.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
