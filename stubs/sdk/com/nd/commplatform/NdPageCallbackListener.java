// Stand-in for the 91 channel SDK's page listeners (not the real SDK).
package com.nd.commplatform;

import android.content.Context;

public class NdPageCallbackListener {
    public abstract static class OnExitCompleteListener {
        public OnExitCompleteListener(Context context) {
        }

        public abstract void onComplete();
    }
}
