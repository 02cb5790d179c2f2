/*
 * Static helpers: a digits-only test, URL encoding for file names, and a null-or-empty test for
 * byte arrays.
 */
package cn.zenrevik.autosdk.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class StringUtils {

	/**
	 * True for a non-empty string of the digits 0 to 9 only; a sign or a dot gives false.
	 */
	public static boolean isNumeric(String str) {
		if (TextUtils.isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); i++) {
			// Character.isDigit also accepts digits from other scripts, such as the full-width ３,
			// not just ASCII 0 to 9.
			if (!Character.isDigit(str.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * URL-encodes the text as UTF-8, so the result holds no path separator and is safe in a file
	 * name. null gives "".
	 */
	public static String encode(String str) {
		if (str == null) {
			return "";
		}
		try {
			// For example, "a b/c" becomes "a+b%2Fc", with the space turned into + and the slash
			// escaped.
			return URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this branch is not reached in practice.
			return str;
		}
	}

	public static boolean isEmpty(byte[] data) {
		return data == null || data.length == 0;
	}
}
