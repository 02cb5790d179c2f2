/*
 * Static device and build identity. The name, platform and version strings are fixed at class
 * init, while initDeviceInfo fills the install sources, MAC_ADDR and DEVICE_ID. DEVICE_ID and
 * MAC_ADDR stay null until initDeviceInfo runs. The device id is the telephony id if present,
 * otherwise derived from the MAC, otherwise random.
 */
package cn.zenrevik.autosdk.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Random;

/**
 * 读取设备信息
 */
public final class AppInfo {
	public static String DEVICE_ID;
	public static String MAC_ADDR;
	public static String PROD = "kwplayerhd";
	public static String PLAT = "ar";
	public static String VERSION = "1.8.7";
	/**
	 * Built once at class init. Assigning PROD, PLAT or VERSION later does not update this or
	 * VERSION_NAME_PLAY.
	 */
	public static String VERSION_NAME = PROD + "_" + PLAT + "_" + VERSION;
	public static String VERSION_NAME_PLAY = "kwplayer_" + PLAT + "_" + VERSION;
	public static String INSTALL_SOURCE = "";
	public static String INSTALL_SOURCE_PLAY = "";

	public static void initDeviceInfo(Context context, String channel) {

		// For example, the channel "abc" gives "kwplayerhd_ar_1.8.7_abc.apk", and the play variant
		// gives "kwplayer_ar_1.8.7_abc.apk".
		INSTALL_SOURCE = VERSION_NAME + "_" + channel + ".apk";
		INSTALL_SOURCE_PLAY = VERSION_NAME_PLAY + "_" + channel + ".apk";

		// Any failure, such as a missing service or null connection info, leaves MAC_ADDR as an
		// empty string rather than null, so the fallback test below still works.
		try {
			WifiManager wifi = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if (!TextUtils.isEmpty(info.getMacAddress())) {
				MAC_ADDR = info.getMacAddress();
			} else {
				MAC_ADDR = "";
			}
		} catch (Throwable th) {
			th.printStackTrace();
			MAC_ADDR = "";
		}

		String deviceId = "";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId can throw without the phone permission, and the Throwable catch turns
			// that into an empty id.
			deviceId = tm.getDeviceId();
		} catch (Throwable th) {
			th.printStackTrace();
			deviceId = "";
		}
		if (!TextUtils.isEmpty(deviceId)) {
			DEVICE_ID = deviceId;
		} else if (!TextUtils.isEmpty(MAC_ADDR)) {
			// MAC fallback: colons are removed and "000" is appended, so a 12-hex-digit MAC yields
			// 15 chars.
			DEVICE_ID = MAC_ADDR.replace(":", "") + "000";
		} else {
			// Last resort. len is 1 to 4, times 10000. With 3 the first number falls in
			// 30000..59999. The second len is 5 to 9, times 100000. With 7 the second number falls
			// in 700000..1399999. The id is the two numbers concatenated, 11 to 12 digits.
			Random rand = new Random(System.currentTimeMillis());
			StringBuilder sb = new StringBuilder();
			// The generator is seeded with the current millisecond, so two calls in the same
			// millisecond give the same id.
			int len = rand.nextInt(5);
			// nextInt(5) may return 0, and mapping it to 1 keeps len positive, since nextInt(0)
			// below would throw.
			len = 0 == len ? 1 : len;
			len *= 10000;
			sb.append(rand.nextInt(len) + len);
			len = rand.nextInt(5) + 5;
			len *= 100000;
			sb.append(rand.nextInt(len) + len);
			DEVICE_ID = sb.toString();
		}
	}
}
