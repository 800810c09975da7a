/*
 * Plays the game's side of the SDK. onCreate gets the shared GameMethod object, runs its
 * application-level init, registers one listener per SDK event, forwards onCreate, and then builds
 * four buttons in code. Every listener only writes what it receives to standard output. The
 * activity's resume, pause and destroy callbacks go to the same object, so the SDK follows the
 * activity for its whole life. All clicks share one handler, which tells the buttons apart by the
 * fields they are stored in.
 */
package com.veldezo.zendanix.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mobi.zendanix.integrate.game.DefaultGameMethod;
import mobi.zendanix.integrate.game.GameSDKExitListener;
import mobi.zendanix.integrate.game.PayInfo;
import mobi.zendanix.integrate.game.UserInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

/**
 * Example host: does a game's part only. It initializes the SDK through GameMethod, prints what the
 * five listeners receive, and has a button each for login, pay, logout and exit.
 */
public class ExampleActivity extends Activity {

    /**
     * Set once in onCreate. Every click and lifecycle hook goes through this one instance, which
     * GameMethod.getInstance hands out.
     */
    private DefaultGameMethod gameMethod;
    /**
     * These are package-private so that ExampleStart, in the same package, can reach loginButton
     * and click it. The click handler compares views against these fields, so onCreate stores each
     * return value of addButton right away.
     */
    Button loginButton, payButton, logoutButton, exitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gameMethod = GameMethod.getInstance(this);
        // Application-level init runs before any listener is set or onCreate is forwarded. It is
        // given the Application, not the activity.
        gameMethod.applicationInit(getApplication());
        gameMethod.setInitListener(new DefaultGameMethod.InitListener() {
            public void onInitSuccess() {
                print("init: success");
            }

            public void onInitFailed(int code, String message) {
                print("init: failed " + code + " " + message);
            }
        });
        gameMethod.setLoginListener(new DefaultGameMethod.LoginListener() {
            public void onLoginSuccess(UserInfo userInfo) {
                print("login: " + userInfo.getLoginAccount() + " session " + userInfo.getSessionId());
            }

            public void onLoginCancel() {
                print("login: cancelled");
            }

            public void onLoginFailed(int code, String message) {
                print("login: failed " + code + " " + message);
            }
        });
        gameMethod.setPayListener(new DefaultGameMethod.PayListener() {
            public void onPaySuccess() {
                print("pay: success");
            }

            public void onPayFailed(int code, String message) {
                print("pay: failed " + code + " " + message);
            }
        });
        gameMethod.setLogoutListener(new DefaultGameMethod.LogoutListener() {
            public void onLogoutSuccess() {
                print("logout: success");
            }

            public void onLogoutFailed(int code, String message) {
                print("logout: failed " + code + " " + message);
            }
        });
        gameMethod.setExitListener(new GameSDKExitListener() {
            public void onExit(int code, String message) {
                print("exit: " + message);
            }

            public void onCancel(int code, String message) {
                print("exit: " + message);
            }
        });
        // This is forwarded only after all five listeners are registered, so any callback it
        // starts can already reach them.
        gameMethod.onCreate(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        loginButton = addButton(layout, "登录");
        payButton = addButton(layout, "支付");
        logoutButton = addButton(layout, "注销");
        exitButton = addButton(layout, "退出");
        setContentView(layout);
    }

    private Button addButton(LinearLayout layout, String text) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // One listener serves all four buttons and branches on object identity. Any view
                // that is not login, pay or logout falls through to exit, so a fifth button added
                // here would also trigger exit unless it gets its own branch.
                if (view == loginButton) {
                    gameMethod.login(ExampleActivity.this);
                } else if (view == payButton) {
                    PayInfo payInfo = new PayInfo();
                    // The order id is "cp" plus the current milliseconds, so each tap gets a new
                    // id unless two taps land in the same millisecond.
                    payInfo.setCpOrderId("cp" + System.currentTimeMillis());
                    payInfo.setCoinName("元宝");
                    // The fee, ratio and change flag are the same on every tap; only the order id
                    // differs.
                    payInfo.setTotalFee(6);
                    payInfo.setRatio(10);
                    payInfo.setChange(true);
                    gameMethod.pay(ExampleActivity.this, payInfo);
                } else if (view == logoutButton) {
                    gameMethod.logout(ExampleActivity.this);
                } else {
                    gameMethod.exit(ExampleActivity.this);
                }
            }
        });
        layout.addView(button);
        return button;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The SDK hooks run after super on the way up, and before super in onPause and onDestroy.
        // So the SDK starts after the activity and stops before it.
        gameMethod.onResume(this);
    }

    @Override
    protected void onPause() {
        gameMethod.onPause(this);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        gameMethod.onDestroy(this);
        super.onDestroy();
    }

    /**
     * Every line gets the host: prefix, so these listener lines and ExampleStart's own output read
     * alike on standard output.
     */
    private static void print(String line) {
        System.out.println("host: " + line);
    }
}
