/*
 * Gives standard-alphabet Base64 encoding and a decode routine that Base64-decodes, XORs the bytes
 * with a repeating key and builds a string in a given charset. A static block fills a 64-entry
 * encode table and a 128-entry reverse table before any call, and both methods index them.
 */
package cn.zenrevik.autosdk.utils;

import java.io.UnsupportedEncodingException;

public final class CipherUtils {

	/**
	 * Public constant that callers can pass to decode; decode itself uses only its key parameter.
	 */
	public static final String key = "mobile";

	private static char[] ENCODE_TABLE = new char[64]; // 编码基准表
	private static byte[] DECODE_TABLE; // 解码基准表

	static {
		int cursor = 0;
		// 编码表放置为大写字母 + 小写字母 + 数字 + '+' (+号)+ '/'(斜线)
		for (char c = 'A'; c <= 'Z'; c++) {
			ENCODE_TABLE[cursor++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			ENCODE_TABLE[cursor++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			ENCODE_TABLE[cursor++] = c;
		}
		ENCODE_TABLE[cursor++] = '+';
		ENCODE_TABLE[cursor] = '/';

		// 解码表大小为128
		DECODE_TABLE = new byte[128];
		for (int i = 0; i < DECODE_TABLE.length; i++) {
			// 初始化为-1，作为不在编码表的值
			DECODE_TABLE[i] = -1;
		}
		// Characters outside the alphabet, '=' among them, stay -1, so decode must strip padding
		// before lookup.
		for (int i = 0; i < 64; i++) {
			// 给解码表中真正的映射赋值
			DECODE_TABLE[ENCODE_TABLE[i]] = (byte) i;
		}
	}

	/**
	 * 对数据进行 Base64 编码
	 */
	public static char[] encode(byte[] in, int iLen) {
		// Number of real output characters; for iLen 4 this is 6, and oLen is 8, so the last two
		// slots become '='.
		int oDataLen = (iLen * 4 + 2) / 3;
		int oLen = ((iLen + 2) / 3) * 4;
		char out[] = new char[oLen];
		int ip = 0;
		int op = 0;
		while (ip < iLen) {
			int i0 = in[ip++] & 0xff;
			// Missing bytes of the last group count as 0; only the first iLen bytes of in are
			// read.
			int i1 = ip < iLen ? in[ip++] & 0xff : 0;
			int i2 = ip < iLen ? in[ip++] & 0xff : 0;
			int o0 = i0 >>> 2;
			int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
			int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
			int o3 = i2 & 0x3f;
			out[op++] = ENCODE_TABLE[o0];
			out[op++] = ENCODE_TABLE[o1];
			out[op] = op < oDataLen ? ENCODE_TABLE[o2] : '=';
			op++;
			out[op] = op < oDataLen ? ENCODE_TABLE[o3] : '=';
			op++;
		}
		return out;
	}

	/**
	 * Base64 解码后与key循环异或，再按charSet转换成字符串
	 */
	public static String decode(String input, String charSet, String key) {
		byte[] iBuf = null;
		// iAlen 字符数组的长度
		char[] iArr = input.toCharArray();
		int iAlen = iArr.length;
		
		if (iAlen % 4 != 0) {
			throw new IllegalArgumentException(
					"Length of Base64 encoded input string is not a multiple of 4.");
		}

		// Padding is removed first so oLen counts only real bytes; for example, "QQ==" leaves 2
		// characters and 1 output byte.
		while (iAlen > 0 && iArr[iAlen - 1] == '=') {
			iAlen--;
		}
		int oLen = (iAlen * 3) / 4;
		iBuf = new byte[oLen];

		int ip = 0;
		int op = 0;
		while (ip < iAlen) {
			int i0 = iArr[ip++];
			int i1 = iArr[ip++];
			// A short last group is filled with 'A', which decodes to 0 and adds no bits.
			int i2 = ip < iAlen ? iArr[ip++] : 'A';
			int i3 = ip < iAlen ? iArr[ip++] : 'A';
			// Characters above 127 are rejected before they can index past the 128-entry table.
			if (i0 > 127 || i1 > 127 || i2 > 127 || i3 > 127) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			int b0 = DECODE_TABLE[i0];
			int b1 = DECODE_TABLE[i1];
			int b2 = DECODE_TABLE[i2];
			int b3 = DECODE_TABLE[i3];

			if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
				throw new IllegalArgumentException(
						"Illegal character in Base64 encoded data.");
			}
			int o0 = (b0 << 2) | (b1 >>> 4);
			int o1 = ((b1 & 0xf) << 4) | (b2 >>> 2);
			int o2 = ((b2 & 3) << 6) | b3;
			iBuf[op++] = (byte) o0;
			if (op < oLen) {
				iBuf[op++] = (byte) o1;
			}
			if (op < oLen) {
				iBuf[op++] = (byte) o2;
			}
		}

		// 异或操作
		byte[] KEY = key.getBytes();
		int n = 0;
		while (n < iBuf.length) {
			// The key bytes repeat over the data: byte n is XORed with key byte n modulo the key
			// length.
			for (int i = 0; i < KEY.length && n < iBuf.length; i++) {
				iBuf[n++] ^= KEY[i];
			}
		}

		try {
			return new String(iBuf, charSet);
		} catch (UnsupportedEncodingException e) {
		}
		// Reached only when charSet is not supported.
		return null;
	}

}
