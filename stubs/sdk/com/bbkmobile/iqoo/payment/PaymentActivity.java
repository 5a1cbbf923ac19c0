// Stand-in for the vivo payment SDK's payment screen (not the real SDK): when started it records the
// "payment_params" bundle and finishes at once with a "pay_info" bundle (the transNo it was given
// and "pay_result") as its activity result. By default every payment fails (unpaid).
package com.bbkmobile.iqoo.payment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    // Answer (set by tests only).
    public static boolean paid;

    // Record.
    public static Bundle lastParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastParams = getIntent().getBundleExtra("payment_params");
        Bundle info = new Bundle();
        info.putString("transNo", lastParams.getString("transNo"));
        info.putBoolean("pay_result", paid);
        setResult(paid ? RESULT_OK : RESULT_CANCELED, new Intent().putExtra("pay_info", info));
        finish();
    }

    public static void reset() {
        paid = false;
        lastParams = null;
    }
}
