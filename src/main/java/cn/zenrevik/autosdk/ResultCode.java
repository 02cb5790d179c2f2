/*
 * Integer outcome codes passed to OnlineDataFetcher.ResultListener, numbered 1 to 5.
 */
package cn.zenrevik.autosdk;

public final class ResultCode {
	public final static int SUCCESS = 1;
	public final static int FAILURE = 2;
	public final static int NO_NETWORKS = 3;
	public final static int ERROR = 4;
	public final static int EMPTY = 5;

	private final static int[] VALUES = new int[] { SUCCESS, FAILURE,
			NO_NETWORKS, ERROR, EMPTY };

	public static int[] values() {
		// Returns a copy, so callers can't change the shared array.
		return VALUES.clone();
	}
}
