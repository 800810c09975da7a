package mobi.zendanix.integrate.activity.view;

import android.app.Activity;

import mobi.zendanix.integrate.game.GameSDKExitListener;

public class GameUpdateActivity extends Activity {

	private static GameSDKExitListener exitListener;

	public static void setGameSDKExitListener(GameSDKExitListener listener) {
		exitListener = listener;
	}
}
