/*
 * Fetches a URL on a worker thread and reports a ResultCode and a body through a Handler.
 * RequestTask.run retries the request, picks a decoding path from the request's OnlineType, and
 * hands text to dispatchBody. Every outcome goes through postResult. decodeResponse unpacks the
 * signed, deflate-compressed payload used by types that support classification.
 */
package cn.zenrevik.autosdk;

import android.os.Handler;
import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.zip.Inflater;

import cn.zenrevik.autosdk.utils.StreamUtils;

public final class OnlineDataFetcher {
	public static final int FROM_LIBRARY_SONGLIST = 124;
	public static final int FROM_LIBRARY_ARTIST_MV = 127;
	public static final int FROM_LIBRARY_ARTIST_ALBUM = 129;

	/**
	 * Receives a request's outcome on the handler's thread: a ResultCode and, for SUCCESS, the body.
	 */
	public interface ResultListener {
		void onResult(int code, String body);
	}

	public final static class RequestTask implements Runnable {
		private String url;
		private OnlineExtra query;
		private ResultListener listener;
		private Handler handler;
		/**
		 * True from construction until run finishes, including the failure paths, because the
		 * clear comes after every branch.
		 */
		private final AtomicBoolean running;

		public RequestTask(String url, OnlineExtra query,
				ResultListener listener, Handler handler) {
			this.url = url;
			this.query = query;
			this.listener = listener;
			this.handler = handler;
			this.running = new AtomicBoolean();
			this.running.set(true);
		}

		@Override
		public final void run() {
			HttpResponse response = null;
			// Up to three attempts, each with a fresh HttpClient and an 8000 ms timeout; the last
			// response is kept even if it failed.
			for (int i = 1; i <= 3; i++) {
				HttpClient httpClient = new HttpClient();
				httpClient.setTimeout(8000L);
				response = httpClient.execute(this.url);
				if ((response != null) && (response.success)) {
					break;
				}
			}

			String text;
			// A null, failed or undecodable response is reported as NO_NETWORKS before any
			// type-specific decoding.
			if ((response == null) || (!response.success) || (response.decodeText("UTF-8") == null)) {
				postResult(ResultCode.NO_NETWORKS, null);
			} else if (this.query.getOnlineType().supportsClassify()) {
				byte[] data;
				if ((data = OnlineDataFetcher.decodeResponse(response)) != null) {
					dispatchBody(new String(data));
				} else {
					postResult(ResultCode.FAILURE, null);
				}
			} else if (!TextUtils.isEmpty(text = response.decodeText("UTF-8"))) {
				dispatchBody(text);
			} else {
				postResult(ResultCode.FAILURE, null);
			}

			this.running.set(false);
		}

		private void dispatchBody(String body) {
			int code;
			// The marker is matched ignoring case. For the three library FROM_ values it means an
			// empty list, and for any other source it means a failure.
			if ("TP=none".equalsIgnoreCase(body)) {
				switch (this.query.getFrom()) {
				case FROM_LIBRARY_SONGLIST:
				case FROM_LIBRARY_ARTIST_MV:
				case FROM_LIBRARY_ARTIST_ALBUM:
					code = ResultCode.EMPTY;
					break;
				default:
					code = ResultCode.FAILURE;
					break;
				}
				postResult(code, null);
			} else {
				postResult(ResultCode.SUCCESS, body);
			}
		}

		private void postResult(final int code, final String body) {
			// Posting, rather than calling directly, moves the callback off the worker thread onto
			// the handler's looper.
			this.handler.post(new Runnable() {
				public final void run() {
					OnlineDataFetcher.RequestTask.this.listener.onResult(code, body);
				}
			});
		}
	}

	private final static byte[] decodeResponse(HttpResponse response) {
		byte[] data = response.data;
		byte[] result;
		// Bodies of six bytes or fewer yield null, and so do first lines that are neither a
		// signature nor the "TP=none" marker.
		if ((data != null) && (data.length > 6)) {
			String firstLine = response.decodeText("UTF-8").split("\r\n")[0].trim();
			if (!firstLine.startsWith("sig=")) {
				if ("TP=none".equalsIgnoreCase(firstLine)) {
					result = firstLine.getBytes();
				} else {
					result = null;
				}
			} else {
				// after the signature line: compressed length, inflated length, compressed data
				int startIndex = firstLine.getBytes().length + "\r\n".getBytes().length;
				if (startIndex > data.length - 8) {
					result = null;
				} else {
					byte[] intBytes = new byte[4];
					intBytes[0] = data[startIndex];
					intBytes[1] = data[(startIndex + 1)];
					intBytes[2] = data[(startIndex + 2)];
					intBytes[3] = data[(startIndex + 3)];
					int compressedLength = (int)StreamUtils.bytesToLong(intBytes);
					if ((compressedLength < 0) || (compressedLength > data.length - startIndex - 8)) {
						result = null;
					} else {
						intBytes[0] = data[(startIndex + 4)];
						intBytes[1] = data[(startIndex + 5)];
						intBytes[2] = data[(startIndex + 6)];
						intBytes[3] = data[(startIndex + 7)];
						int inflatedLength = (int)StreamUtils.bytesToLong(intBytes);
						if (inflatedLength < 0) {
							return null;
						}
						Inflater inflater = new Inflater();
						inflater.setInput(data, startIndex + 8, compressedLength);
						byte[] b = null;

						try {
							b = new byte[inflatedLength];
						} catch (OutOfMemoryError e) {
							b = null;
						}

						try {
							inflater.inflate(b);
						} catch (Exception e) {
							return null;
						} finally {
							inflater.end();
						}
						String text;
						try {
							// Line breaks are removed from the whole inflated text before
							// searching for the XML start.
							text = new String(b).replaceAll("\r", "").replaceAll("\n", "");
						} catch (OutOfMemoryError e) {
							return null;
						}

						try {
							b = text.getBytes();
						} catch (OutOfMemoryError e) {
							// keep the inflated bytes
						}

						int length;
						// Anything before the first "<?" is dropped: with xmlStart 3 the result
						// holds b.length - 3 bytes, and with no "<?" the result is null.
						int xmlStart = StreamUtils.indexOf(b, 0, new byte[] { '<', '?' });
						if (xmlStart == -1) {
							result = null;
						} else if (xmlStart == 0) {
							result = b;
						} else {
							length = b.length - xmlStart;

							try {
								result = new byte[length];
							} catch (OutOfMemoryError e) {
								result = null;
							}

							System.arraycopy(b, xmlStart, result, 0, length);
						}
					}
				}
			}
		} else {
			result = null;
		}
		return result;
	}
}
