// Stand-in for the GFan payment SDK (not the real SDK): answers the payment callback on the main
// looper from the public static field below and records the order. By default every payment fails
// (unpaid).
package com.mappn.sdk.pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;

public class GfanPay {
    // Answer (set by tests only).
    public static boolean paid;

    // Records.
    public static Context context;
    public static boolean initialised;
    public static Order lastOrder;

    private static GfanPay instance;

    public static GfanPay getInstance(Context c) {
        if (instance == null) {
            instance = new GfanPay();
            context = c;
        }
        return instance;
    }

    public void init() { initialised = true; }

    public void pay(final Order order, final GfanPayCallback callback) {
        lastOrder = order;
        final boolean ok = paid;
        final User user = GfanUCenter.user;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (ok)
                    callback.onSuccess(user, order);
                else
                    callback.onError(user);
            }
        });
    }

    public static void reset() {
        paid = initialised = false;
        context = null;
        lastOrder = null;
        instance = null;
    }
}
