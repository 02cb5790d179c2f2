/*
 * XOR transform for request parameters, so applying it twice with the same key restores the input.
 * length must not exceed src.length, and the key must be non-empty.
 */
package cn.zenrevik.autosdk.utils;

/**
 * 请求参数加密：与密钥循环异或。结果再经 CipherUtils.encode 做 Base64，服务端用 CipherUtils.decode
 * 和同一密钥还原。
 */
public final class Encryptor {

	public static final String SECRET_KEY = CipherUtils.key;

	/**
	 * Returns the first length bytes of src, each XORed with the key's bytes in turn.
	 */
	public static byte[] encrypt(byte[] src, int length, String key) {
		byte[] keyBytes = key.getBytes();
		byte[] out = new byte[length];
		for (int i = 0; i < length; i++) {
			// The key repeats: with a 3-byte key, byte 4 of src is XORed with key byte 1.
			out[i] = (byte) (src[i] ^ keyBytes[i % keyBytes.length]);
		}
		return out;
	}
}
