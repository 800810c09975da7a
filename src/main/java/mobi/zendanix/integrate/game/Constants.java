package mobi.zendanix.integrate.game;

/**
 * 渠道配置常量
 */
public class Constants {

	/** 屏幕方向：2为横屏 */
	public static int SCREENT_ORIENT = 2;

	/** 渠道包ID，拼入更新apk的文件名 */
	public static int ZENDANIX_PACKET_ID = 0;
}
