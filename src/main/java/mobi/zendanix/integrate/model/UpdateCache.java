/*
 * Both fields are static, so every caller in the process reads and overwrites one shared value,
 * and nothing here synchronizes access.
 */
package mobi.zendanix.integrate.model;

/**
 * 最近一次检查到的更新信息，以及已下载apk的文件名
 */
public class UpdateCache {

	private static UpdateInfo updateInfo;

	public static String apkFileName;

	public static UpdateInfo getUpdateInfo() {
		return updateInfo;
	}

	public static void setUpdateInfo(UpdateInfo info) {
		updateInfo = info;
	}
}
