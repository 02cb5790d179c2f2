/*
 * Turns a byte buffer into a String by choosing an encoding in three steps. A byte-order mark
 * listed in BOM_TABLE wins and is skipped. Otherwise a UTF-8 byte-pattern check decides. Otherwise
 * the caller's fallback is used, or the file.encoding system property when the fallback is null.
 * The chosen encoding is also stored in an instance field.
 */
package cn.zenrevik.autosdk.utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public final class CharsetDetector {

	public final String decode(byte[] bytes, int length, String fallback) throws UnsupportedEncodingException {
		String encoding = null;
		if (fallback == null) {
			encoding = System.getProperty("file.encoding");
		} else {
			encoding = fallback;
		}

		// Reset on every call so a value from an earlier buffer never survives; it stays null when
		// the fallback encoding ends up being used.
		detectedEncoding = null;

		// 通过BOM字段判断
		for (Map.Entry<String, byte[]> entry : BOM_TABLE.entrySet()) {
			byte bom[] = entry.getValue();
			if (startsWith(bytes, bom)) {
				detectedEncoding = entry.getKey();
				int skipLength = bom.length;

				// The mark bytes are left out of the text: for a UTF-16LE buffer of length 6,
				// decoding starts at index 2 and reads 4 bytes.
				return new String(bytes, skipLength, length - skipLength, detectedEncoding);
			}
		}

		// 判断是否是utf-8编码
		if (looksLikeUtf8(bytes, length)) {
			detectedEncoding = "UTF-8";

			return new String(bytes, 0, length, detectedEncoding);
		}

		return new String(bytes, 0, length, encoding);
	}

	private static final byte BOM_UTF8[] = new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
	private static final byte BOM_UTF16BE[] = new byte[] {(byte) 0xFE, (byte) 0xFF};
	private static final byte BOM_UTF16LE[] = new byte[] {(byte) 0xFF, (byte) 0xFE};

	protected static Map<String, byte[]> BOM_TABLE = new HashMap<String, byte[]>();

	static {
		BOM_TABLE.put("UTF-8", BOM_UTF8);
		BOM_TABLE.put("UTF8", BOM_UTF8);
		BOM_TABLE.put("UTF-16BE", BOM_UTF16BE);
		BOM_TABLE.put("UTF-16LE", BOM_UTF16LE);
	}

	private boolean bomSeen = false;
	private String detectedEncoding;

	/**
	 * Returns true only if at least one lead byte with top bits 11 is found and each such lead is
	 * followed, within length, by the right number of 10xxxxxx bytes. Plain ASCII gives false, so
	 * the caller falls back to the default encoding.
	 */
	private static boolean looksLikeUtf8(byte[] input, int length) {
		boolean rtn = false;

		if (startsWith(input, BOM_UTF8)) {
			return true;
		}

		for (int i = 0; i < length; i++) {
			if ((input[i] & 0xC0) == 0xC0) {
				// 查找首字节高位连续有多少个1
				int charByteCounter;
				// Counts the leading 1 bits from bit 5 down. For 0xE4 (1110 0100) bit 5 is set and
				// bit 4 is not, so charByteCounter ends at 3 and two continuation bytes are
				// required.
				for (charByteCounter = 2; charByteCounter < 8 && (input[i] & (1 << (7 - charByteCounter))) != 0; charByteCounter++) {
				}

				// 后续字节的前两位必须是10
				for (int j = 1; j < charByteCounter; j++) {
					if (i + j >= length || (input[i + j] & 0xC0) != 0x80) {
						return false;
					}
				}
				rtn = true;
			}
		}

		return rtn;
	}

	/**
	 * An array shorter than the prefix gives false instead of an index error; an empty prefix
	 * gives true.
	 */
	private static boolean startsWith(byte[] array, byte[] prefix) {
		int i = 0;

		while (i < prefix.length) {
			if (i == array.length || array[i] != prefix[i]) {
				return false;
			}
			i++;
		}

		return true;
	}
}
