/*
 * Holds one HTTP result as public fields and decodes its body to text through CharsetDetector with
 * a requested encoding.
 */
package cn.zenrevik.autosdk;

import java.io.UnsupportedEncodingException;

import cn.zenrevik.autosdk.utils.CharsetDetector;

public final class HttpResponse {
	public int status = 0;
	public boolean success;
	public byte[] data;
	public long createdAt = System.currentTimeMillis();
	/**
	 * Field initializers run in order, so updatedAt starts equal to createdAt.
	 */
	public long updatedAt = createdAt;
	public long expireTime = 0L;
	public String source = "";
	public String etag = "";
	public String mimeType = "";
	public String charset = "";
	public String cacheKey = "";
	public String remark = "";
	public long totalBytes;
	public long readBytes;

	/**
	 * Returns null rather than throwing when the response failed, has no body, or decoding throws
	 * anything.
	 */
	public final String decodeText(String encoding) {
		if (this.success && this.data != null) {
			CharsetDetector detector = new CharsetDetector();
			try {
				return detector.decode(this.data, this.data.length, encoding);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return null;
			} catch (Throwable e) {
				return null;
			}
		} else {
			return null;
		}
	}
}
