/*
 * Gathers device details from Android system services into a DeviceInfo. The package id comes from
 * the shared preferences, and the platform is always 1. A null context, or any exception during
 * collection, makes the whole result null.
 */
package mobi.zendanix.integrate.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

public class DeviceInfoCollector {

	/**
	 * The preferences key read for the package id. When the key is absent, 0 is stored in the
	 * DeviceInfo.
	 */
	public static final String PACKAGE_ID_KEY = "ZENDANIX_PACKAGE_ID";

	/**
	 * The network type is set in stages, and each later stage overrides the earlier one. First the
	 * cellular class (2, 3 or 5), then 4 when a default proxy host exists, then 0 if the active
	 * network is not connected or 1 if it is Wi-Fi. For example, an HSPA phone with a proxy host
	 * and a connected Wi-Fi link goes 3, then 4, then 1.
	 */
	public static DeviceInfo collect(Context context) {
		if (context == null) {
			return null;
		}
		try {
			DeviceInfo deviceInfo = new DeviceInfo();
			// 识别号
			int packageId = PrefsHelper.create(context).getInt(PACKAGE_ID_KEY, 0);
			deviceInfo.setPackageId(packageId);
			// 设备平台
			deviceInfo.setPlatform(1);
			WifiManager wifiMgr = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = (null == wifiMgr ? null : wifiMgr
					.getConnectionInfo());
			if (null != wifiInfo) {
				deviceInfo.setMac(wifiInfo.getMacAddress());
			}
			// IMEI设备身份码 IMSI 国际移动用户信息标识码
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);

			if (null != telephonyManager) {
				// Only the two identifiers are skipped when the read-phone-state permission is
				// missing; the network and screen fields below are still collected.
				try {
					deviceInfo.setImei(telephonyManager.getDeviceId());
					deviceInfo.setImsi(telephonyManager.getSubscriberId());
				} catch (SecurityException e) {
					// 无读取手机状态权限时不取识别码，其余信息照常收集
				}
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					deviceInfo.setNetworkType(2);
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
					deviceInfo.setNetworkType(3);
					break;
				default:
					deviceInfo.setNetworkType(5);
					break;
				}
				// 接入点名称 APN (agent)
				String proxyHost = Proxy.getDefaultHost();
				if (null != proxyHost) {
					deviceInfo.setNetworkType(4);
				}
			}
			// 手机型号
			deviceInfo.setModel(Build.MODEL);
			// 操作系统版本
			deviceInfo.setOsVersion(Build.VERSION.SDK_INT);
			// 网络类型
			ConnectivityManager connManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (null != connManager) {
				NetworkInfo info = connManager.getActiveNetworkInfo();
				// With no active network at all, the type keeps whatever the telephony and proxy
				// steps set.
				if (null != info) {
					if (null == info || !info.isConnected())
						deviceInfo.setNetworkType(0);
					else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
						deviceInfo.setNetworkType(1);
					}
				}

			}
			// 屏幕宽高
			WindowManager windowMgr = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			if (null != windowMgr) {
				Display display = windowMgr.getDefaultDisplay();
				// The size is that of the default display as reported by getWidth and getHeight.
				deviceInfo.setScreenWidth(display.getWidth());
				deviceInfo.setScreenHeight(display.getHeight());
			}
			return deviceInfo;
		} catch (Exception e) {
			return null;
		}
	}
}
