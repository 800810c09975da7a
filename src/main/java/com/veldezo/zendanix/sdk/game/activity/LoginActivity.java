/*
 * Login screen opened through GameSDK. It builds its view through GameSDK and acts as that view's
 * listener for login, register, the account list, forgot-password and reset actions. Login and
 * register both end in onSignedIn, which stores the account, starts signature verification and
 * closes the screen. Failures only show a toast and leave the screen open. The reset view replaces
 * the login view in place, and the login view is kept in a field so that back can restore it.
 */
package com.veldezo.zendanix.sdk.game.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.veldezo.zendanix.sdk.game.GameSDK;
import com.veldezo.zendanix.sdk.game.activity.login.LoginPopupView;
import com.veldezo.zendanix.sdk.game.activity.login.LoginState;
import com.veldezo.zendanix.sdk.game.activity.login.LoginView;
import com.veldezo.zendanix.sdk.game.activity.login.ResetPasswordView;
import com.veldezo.zendanix.sdk.game.callback.LoginCallback;
import com.veldezo.zendanix.sdk.game.callback.RegisterCallback;
import com.veldezo.zendanix.sdk.game.response.LoginVerifyResult;
import com.veldezo.zendanix.sdk.game.response.ResultMessage;
import com.veldezo.zendanix.sdk.game.response.parser.ResultMessageParser;
import com.veldezo.zendanix.sdk.net.HttpTask;
import com.veldezo.zendanix.sdk.net.ResultCallback;
import com.veldezo.zendanix.sdk.util.AccountStore;
import com.veldezo.zendanix.sdk.util.ParamUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.zendanix.integrate.util.PrefsHelper;

/**
 * 登录界面：登录、快速注册、已保存账号列表、自动登录和找回密码
 */
public class LoginActivity extends Activity implements LoginView.LoginListener, LoginView.RegisterListener,
        LoginView.ForgetPasswordListener, LoginView.DropDownListener, ResetPasswordView.VerifyListener {

    public static final String RESET_PASSWORD_URL = "http://www.gameapi.example/api/sdk/reset_password";

    private LoginView loginView;
    private ResetPasswordView resetPasswordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Orientation is read only once here, so it follows whatever GameSDK.isLandscape() returns
        // when the screen is created.
        setRequestedOrientation(GameSDK.isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        loginView = GameSDK.requireInstance().createLoginView(this);
        loginView.setLoginListener(this);
        loginView.setRegisterListener(this);
        loginView.setForgetPasswordListener(this);
        loginView.setDropDownListener(this);
        setContentView(loginView);
    }

    @Override
    public void onLogin(final String username, final String password) {
        GameSDK.requireInstance().loginWithAccount(username, password, new LoginCallback() {
            @Override
            public void onLoginSuccess(LoginVerifyResult data) {
                onSignedIn(username, password, data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A login failure only toasts the message; the screen stays open for another try.
                GameSDK.requireInstance().makeToast(errorMsg);
            }
        });
    }

    @Override
    public void onRegister() {
        // The values are read once, when register is tapped, and captured. So onSignedIn saves
        // exactly what was sent, even if the fields change while the request runs.
        final String account = loginView.getUsername();
        final String password = loginView.getPassword();
        GameSDK.requireInstance().register(account, password, new RegisterCallback() {
            @Override
            public void onRegisterSuccess(LoginVerifyResult data) {
                onSignedIn(account, password, data);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                GameSDK.requireInstance().makeToast(errorMsg);
            }
        });
    }

    /**
     * 保存账号（勾选保存密码时连同密码），记下已登录过以便下次自动登录，再验证登录签名
     */
    private void onSignedIn(String account, String password, LoginVerifyResult data) {
        GameSDK sdk = GameSDK.requireInstance();
        if (GameSDK.savePasswordChecked) {
            sdk.saveAccount(account, password);
        } else {
            sdk.saveLoginAccount(account);
            // Without the save-password choice, the stored password is removed, so one kept from
            // an earlier login does not stay behind.
            sdk.removeStoredValue("password");
        }
        // Set to false on every successful login or register, before verification starts.
        PrefsHelper.create(this).putString("crash_if_first", "false");
        sdk.verifyLogin(data);
        // The screen closes right after verification starts; it does not wait for the result.
        finish();
    }

    @Override
    public void onShowAccountList(final ListView accountList, final EditText accountInput, final EditText passwordInput) {
        final List<Map<String, String>> accounts = GameSDK.requireInstance().getSavedAccounts();
        List<String> names = new ArrayList<String>();
        // names is built in the same order as accounts, so the clicked position indexes straight
        // back into accounts for both the account and the password.
        for (Map<String, String> account : accounts) {
            names.add(account.get(AccountStore.KEY_ACCOUNT));
        }
        accountList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        accountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                accountInput.setText(accounts.get(position).get(AccountStore.KEY_ACCOUNT));
                passwordInput.setText(accounts.get(position).get(AccountStore.KEY_PASSWORD));
                accountList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onForgetPassword() {
        // A new ResetPasswordView is built on each tap. loginView stays in its field, with its
        // typed text, for ACTION_BACK.
        resetPasswordView = new ResetPasswordView(this);
        resetPasswordView.setVerifyListener(this);
        setContentView(resetPasswordView);
    }

    @Override
    public void onAction(int actionFlag, String checkCode, final String newPassword) {
        if (actionFlag == ResetPasswordView.ACTION_RESET_PASSWORD) {
            Map<String, String> params = new HashMap<String, String>();
            // The account comes from the static LoginState.forgetPasswordAccount, which is shared
            // between screens, not from this view.
            params.put("login_account", LoginState.forgetPasswordAccount);
            params.put("code", checkCode);
            params.put("new_password", newPassword);
            new HttpTask<ResultMessage>(this, new LoginPopupView(this), new ResultMessageParser(),
                    new ResultCallback<ResultMessage>() {
                        @Override
                        public void onSuccess(ResultMessage data) {
                            // Only result 1 counts as a reset. The new password then goes through
                            // onLogin, so a reset ends in the normal sign-in path, which saves the
                            // account and closes the screen.
                            if (data.getResult() == 1) {
                                onLogin(LoginState.forgetPasswordAccount, newPassword);
                            } else {
                                GameSDK.requireInstance().makeToast(data.getMessage());
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            GameSDK.requireInstance().makeToast(errorMsg);
                        }
                    }).execute(RESET_PASSWORD_URL, ParamUtil.buildParams(params));
        } else if (actionFlag == ResetPasswordView.ACTION_BACK) {
            // The countdown is stopped before the reset view is swapped back for loginView. Action
            // flags other than reset and back are ignored.
            resetPasswordView.cancelCountdown();
            setContentView(loginView);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first tells GameSDK that the login was dismissed, and only then finishes. Finishing
        // alone would skip that notice.
        GameSDK.requireInstance().notifyLoginDismissed();
        finish();
    }
}
