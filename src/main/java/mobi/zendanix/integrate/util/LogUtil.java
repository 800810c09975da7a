/*
 * Gates verbose logging and stack-trace printing behind one static debug switch, which GameMethod
 * also passes to the SDK.
 */
package mobi.zendanix.integrate.util;

import android.util.Log;

public class LogUtil {

	/** debug模式开关 */
	public static boolean debugEnabled = false;

	/** 打印调试日志 */
	public static void logDebug(String text) {
		if (debugEnabled) {
			Log.v("zendanix_debug", "" + text);
		}
	}

	/** 在调试模式下打印异常信息 */
	public static void logException(Exception e) {
		if (debugEnabled) {
			e.printStackTrace();
		}
	}
}
