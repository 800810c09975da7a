package com.veldezo.zendanix.sdk.game.activity;

import android.app.Activity;

public class LoginActivity extends Activity {
}
