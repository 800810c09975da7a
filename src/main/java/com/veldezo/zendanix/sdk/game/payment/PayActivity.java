package com.veldezo.zendanix.sdk.game.payment;

import android.app.Activity;

public class PayActivity extends Activity {
}
