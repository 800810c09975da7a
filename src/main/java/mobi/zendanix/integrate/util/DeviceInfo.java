/*
 * Holds one device snapshot, filled field by field by DeviceInfoCollector, and serializes it to a
 * JSON string whose keys match the field names. buildParams returns the same JSON with a "refer"
 * entry added.
 */
package mobi.zendanix.integrate.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息类，保存设备相关参数
 */
public class DeviceInfo {

	/** 游戏识别符 */
	private int gameId;
	/** 包标识 */
	private int packageId;
	/** 平台 */
	private int platform;
	/** mac地址 */
	private String mac;
	/** IMEI设备身份码 */
	private String imei;
	/** IMSI 国际移动用户信息标识码 */
	private String imsi;
	/** 设备型号 */
	private String model;
	/** 操作系统版本 */
	private int osVersion;
	/** 网络类型 */
	private int networkType;
	/** 屏幕宽 */
	private int screenWidth;
	/** 屏幕高 */
	private int screenHeight;
	/** 渠道标识符 */
	private String channelId;
	/** 附带参数1 */
	private String channelParam1;
	/** 附带参数2 */
	private String channelParam2;
	/** 附带参数3 */
	private String channelParam3;
	/** 附带参数4 */
	private String channelParam4;

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getPackageId() {
		return packageId;
	}

	public void setPackageId(int packageId) {
		this.packageId = packageId;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public int getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(int osVersion) {
		this.osVersion = osVersion;
	}

	public int getNetworkType() {
		return networkType;
	}

	public void setNetworkType(int networkType) {
		this.networkType = networkType;
	}

	public int getScreenWidth() {
		return screenWidth;
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getChannelParam1() {
		return channelParam1;
	}

	public void setChannelParam1(String channelParam1) {
		this.channelParam1 = channelParam1;
	}

	public String getChannelParam2() {
		return channelParam2;
	}

	public void setChannelParam2(String channelParam2) {
		this.channelParam2 = channelParam2;
	}

	public String getChannelParam3() {
		return channelParam3;
	}

	public void setChannelParam3(String channelParam3) {
		this.channelParam3 = channelParam3;
	}

	public String getChannelParam4() {
		return channelParam4;
	}

	public void setChannelParam4(String channelParam4) {
		this.channelParam4 = channelParam4;
	}

	/**
	 * Android's org.json drops the key when a put receives a null value. So any String field never
	 * set, such as a MAC or IMEI that could not be read, is absent from the output instead of
	 * being written as null. Int fields are always present, and default to 0 when unset.
	 */
	public String toJSON() {
		JSONObject jso = new JSONObject();
		// If a put throws, the entries added before it are still returned, because the catch falls
		// through to toString.
		try {
			jso.put("gameId", gameId);
			jso.put("packageId", packageId);
			jso.put("platform", platform);
			jso.put("mac", mac);
			jso.put("imei", imei);
			jso.put("imsi", imsi);
			jso.put("model", model);
			jso.put("osVersion", osVersion);
			jso.put("networkType", networkType);
			jso.put("screenWidth", screenWidth);
			jso.put("screenHeight", screenHeight);
			jso.put("channelId", channelId);
			jso.put("channelParam1", channelParam1);
			jso.put("channelParam2", channelParam2);
			jso.put("channelParam3", channelParam3);
			jso.put("channelParam4", channelParam4);
		} catch (JSONException e) {
		}
		return jso.toString();
	}

	/** 初始化请求的参数：设备信息加上推荐码 */
	public String buildParams(String refer) {
		try {
			JSONObject jso = new JSONObject(toJSON());
			jso.put("refer", refer);
			return jso.toString();
		} catch (JSONException e) {
			// If parsing or the put fails, the device JSON is returned without the refer value.
			return toJSON();
		}
	}

}
