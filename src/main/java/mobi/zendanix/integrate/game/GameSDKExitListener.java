package mobi.zendanix.integrate.game;

/**
 * 退出游戏监听
 */
public interface GameSDKExitListener {

	/** 确定退出 */
	void onExit(int code, String message);

	/** 取消退出 */
	void onCancel(int code, String message);
}
