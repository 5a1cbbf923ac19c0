// Stand-in for the vivo account SDK's sign-in screen (not the real SDK): when started it finishes
// at once with the answer held in the public static fields below, as its activity result. By
// default nobody is signed in and the screen comes back cancelled.
package com.vivo.account.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LoginActivity extends Activity {
    // Answers (set by tests): the result code, and with RESULT_OK the "LoginResult" JSON
    // ({"name", "openid", "authtoken"}).
    public static int resultCode = RESULT_CANCELED;
    public static String loginResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(resultCode, resultCode == RESULT_OK ? new Intent().putExtra("LoginResult", loginResult) : null);
        finish();
    }

    public static void reset() {
        resultCode = RESULT_CANCELED;
        loginResult = null;
    }
}
