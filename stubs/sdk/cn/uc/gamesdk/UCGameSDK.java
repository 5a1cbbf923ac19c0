// Stand-in for the UC game SDK (not the real SDK): answers the listeners on the main looper from
// the public static fields below and records what it was given. Init answers 0 (ready); by default
// nobody signs in (code -1) and every payment is cancelled (-500). A call given a null listener, or
// a float button shown before one is created, throws UCCallbackListenerNullException.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCGameSDK {
    public static final int OK = 0, PAY_CANCELLED = -500;

    // Answers (set by tests).
    public static int initCode = OK;
    public static int loginCode = -1;           // 0 signed in with sid; -600 signed out
    public static String sid = "";              // the session id the SDK holds
    public static int payCode = PAY_CANCELLED;
    public static String payOrderId = "";

    // Records.
    public static Context context;
    public static UCOrientation orientation;
    public static UCLogLevel logLevel;
    public static boolean debug;
    public static GameParamInfo gameParams;
    public static PaymentInfo lastPayment;
    /** null: no float button; "": created, not shown; "x,y,visible": as last shown. */
    public static String floatButton;
    public static int userCenterCount;
    public static boolean exited;

    private static final UCGameSDK instance = new UCGameSDK();

    public static UCGameSDK defaultSDK() { return instance; }

    public void setOrientation(UCOrientation o) { orientation = o; }

    public void initSDK(Context c, UCLogLevel level, boolean debugMode, GameParamInfo params,
            UCCallbackListener<String> l) throws UCCallbackListenerNullException {
        context = c;
        logLevel = level;
        debug = debugMode;
        gameParams = params;
        answer(l, initCode, "");
    }

    public void login(Activity a, UCCallbackListener<String> l) throws UCCallbackListenerNullException {
        answer(l, loginCode, "");
    }

    public String getSid() { return sid; }

    public void pay(Context c, PaymentInfo info, UCCallbackListener<OrderInfo> l) throws UCCallbackListenerNullException {
        lastPayment = info;
        answer(l, payCode, new OrderInfo(payCode == OK ? payOrderId : ""));
    }

    public void enterUserCenter(Context c, UCCallbackListener<String> l) throws UCCallbackListenerNullException {
        need(l);
        userCenterCount++;
    }

    public void createFloatButton(Activity a, UCCallbackListener<String> l)
            throws UCCallbackListenerNullException, UCFloatButtonCreateException {
        need(l);
        floatButton = "";
    }

    public void showFloatButton(Activity a, int x, int y, boolean visible) throws UCCallbackListenerNullException {
        if (floatButton == null)
            throw new UCCallbackListenerNullException();
        floatButton = x + "," + y + "," + visible;
    }

    public void destoryFloatButton(Activity a) { floatButton = null; }

    public void exitSDK() { exited = true; }

    private static <T> void answer(final UCCallbackListener<T> l, final int code, final T data)
            throws UCCallbackListenerNullException {
        need(l);
        new Handler(Looper.getMainLooper()).post(() -> l.callback(code, data));
    }

    private static void need(Object listener) throws UCCallbackListenerNullException {
        if (listener == null)
            throw new UCCallbackListenerNullException();
    }

    public static void reset() {
        initCode = OK;
        loginCode = -1;
        sid = payOrderId = "";
        payCode = PAY_CANCELLED;
        context = null;
        orientation = null;
        logLevel = null;
        debug = exited = false;
        gameParams = null;
        lastPayment = null;
        floatButton = null;
        userCenterCount = 0;
    }
}
