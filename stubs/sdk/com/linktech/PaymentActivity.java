// Stand-in for the UNI channel's payment screen (not the real SDK): records the order it was started
// with and finishes at once with the answer below as its activity result ("result": 0 paid, 1 not;
// "errorstr": the error text). By default the payment comes back unpaid.
package com.linktech;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {
    // Answers (set by tests).
    public static int payResult;
    public static String errorText;

    // Records.
    public static Bundle lastOrder;

    static {
        reset();
    }

    public static void reset() {
        payResult = 1;
        errorText = "payment cancelled";
        lastOrder = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lastOrder = getIntent().getExtras();
        Intent data = new Intent().putExtra("result", payResult).putExtra("errorstr", payResult == 0 ? null : errorText);
        setResult(payResult == 0 ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
