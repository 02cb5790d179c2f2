/*
 * Performs one GET per execute call. It opens the URL, installs the system-trust socket factory on
 * https connections and applies one timeout to both connect and read. It then records the status
 * and message and reads the body from the input stream or the error stream. Any exception turns
 * into success false with the exception text as the remark, and the connection is always
 * disconnected.
 */
package cn.zenrevik.autosdk;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import cn.zenrevik.autosdk.utils.StreamUtils;

/**
 * 简单的 GET 请求。A plain HttpURLConnection, so the JVM's proxy settings apply. A connection that
 * fails gives a response with success false; a 2xx status gives success true and the body.
 */
public final class HttpClient {
	private int timeout = 15000;

	public final void setTimeout(long timeoutMillis) {
		// Narrowed to int. The default is 15000 ms, and KeywordFetcher sets 8000.
		this.timeout = (int) timeoutMillis;
	}

	public final HttpResponse execute(String url) {
		HttpResponse response = new HttpResponse();
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection instanceof HttpsURLConnection) {
				((HttpsURLConnection) connection).setSSLSocketFactory(SystemTrustSslSocketFactory.createSocketFactory());
			}
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			response.status = connection.getResponseCode();
			response.remark = connection.getResponseMessage();
			response.success = response.status >= 200 && response.status < 300;
			// A non-2xx reply still reads the error body, so data can be non-null while success is
			// false.
			InputStream in = response.success ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				response.data = StreamUtils.readAll(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
			response.success = false;
			response.remark = e.toString();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return response;
	}
}
