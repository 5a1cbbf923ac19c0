// Stand-in for the QQ wtlogin sign-in SDK (not the real SDK): answers the listener on the main
// looper from the public static fields below. By default every sign-in fails (ret -1).
package oicq.wlogin_sdk.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Answers sign-in requests from the preset static fields on the main looper instead of asking the
 * QQ login servers. A request returns PENDING and the listener is called later, except that
 * GetStWithPasswdMd5 returns getStReturn at once when that is not PENDING.
 */
public class WtloginHelper {
    /** Value returned by the request methods; -1001 means "pending, the listener will answer". */
    public static final int PENDING = -1001;

    // Answers (set by tests). ret 0 = success, 2 = a picture check is needed, other = failure.
    public static int getStReturn = PENDING;
    public static int getStRet = -1;
    public static int checkPictureRet = -1;
    public static int refreshPictureRet = -1;
    public static byte[] sessionKey = new byte[0];
    public static byte[] pictureData = null;
    public static String errorMessage = "";

    // Records.
    public static WtloginListener lastListener;
    public static long lastTkTimeOut = -1;
    public static String lastUin;
    public static long lastAppId;
    public static String lastPwdMd5;
    public static byte[] lastPictureCode;
    public static int resetCount = 0;

    private WtloginListener listener;

    public WtloginHelper(Context context) {
    }

    public void SetListener(WtloginListener l) {
        listener = l;
        lastListener = l;
    }

    public void SetTkTimeOut(long timeout) {
        lastTkTimeOut = timeout;
    }

    public int GetStWithPasswdMd5(final String uin, final long appid, final String pwdMd5,
            final WUserSigInfo sigInfo, int flag) {
        lastUin = uin;
        lastAppId = appid;
        lastPwdMd5 = pwdMd5;
        if (getStReturn != PENDING) {
            return getStReturn;
        }
        final int ret = getStRet;
        post(new Runnable() {
            public void run() {
                if (ret == 0) sigInfo._sKey = sessionKey;
                listener.OnGetStWithPasswd(uin, appid, 0, 0L, pwdMd5, sigInfo, ret);
            }
        });
        return PENDING;
    }

    public int CheckPictureAndGetSt(final String uin, final byte[] code, final WUserSigInfo sigInfo, int flag) {
        lastUin = uin;
        lastPictureCode = code;
        final int ret = checkPictureRet;
        post(new Runnable() {
            public void run() {
                if (ret == 0) sigInfo._sKey = sessionKey;
                listener.OnCheckPictureAndGetSt(uin, code, sigInfo, ret);
            }
        });
        return PENDING;
    }

    public int RefreshPictureData(final String uin, int flag) {
        lastUin = uin;
        final int ret = refreshPictureRet;
        post(new Runnable() {
            public void run() {
                listener.OnRefreshPictureData(uin, pictureData, ret);
            }
        });
        return PENDING;
    }

    public byte[] GetPictureData(String uin) {
        return pictureData;
    }

    public WtloginErrMsg GetLastErrMsg() {
        return new WtloginErrMsg(errorMessage);
    }

    public void ResetThisHelper() {
        resetCount++;
    }

    private void post(final Runnable r) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void reset() {
        getStReturn = PENDING;
        getStRet = -1;
        checkPictureRet = -1;
        refreshPictureRet = -1;
        sessionKey = new byte[0];
        pictureData = null;
        errorMessage = "";
        lastListener = null;
        lastTkTimeOut = -1;
        lastUin = null;
        lastAppId = 0;
        lastPwdMd5 = null;
        lastPictureCode = null;
        resetCount = 0;
    }
}
