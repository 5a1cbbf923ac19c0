// Stand-in for the MSDK sign-in/share SDK (not the real SDK): answers the observer given to
// WGSetObserver, on the main looper, from the public static fields below, and records what it was
// given. By default nobody is signed in, nothing is installed, and logins and shares are cancelled.
package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.RelationRet;

import java.util.ArrayList;

/**
 * Answers sign-in, share, wake-up and friend queries from the preset static fields and posts each
 * result to the registered observer on the main looper, where the real MSDK goes through the QQ or
 * Weixin apps and their servers. Each answer reaches the observer only after the caller returns to
 * the main loop, and it is dropped if no observer is set by then.
 */
public class WGPlatform {
    // Answers (set by tests). A login answer with flag 0 also becomes loginRecord when delivered.
    public static LoginRet qqLoginAnswer;        // default flag 1001 (QQ user cancel)
    public static LoginRet weixinLoginAnswer;    // default flag 2002 (Weixin user cancel)
    public static LoginRet qrCodeLoginAnswer;    // default flag 2002 (Weixin user cancel)
    public static LoginRet loginRecord;          // null = nobody signed in
    public static int qqShareFlag;               // default 1001
    public static int weixinShareFlag;           // default 2002
    public static RelationRet relationAnswer;    // default flag -1, no persons
    public static WakeupRet wakeupAnswer;        // null = handleCallback wakes nothing
    public static boolean qqInstalled, weixinInstalled, switchUserAnswer, differentActivity, fromHall;
    public static String channelId, pf, pfKey;

    // Records.
    public static Activity activity;
    public static MsdkBaseInfo baseInfo;
    public static WGPlatformObserver observer;
    public static EPlatform lastLoginPlatform, lastQrCodeLoginPlatform;
    public static int localLoginCount, logoutCount, handleCallbackCount, resumeCount, pauseCount;
    public static String lastShareCall;          // name of the last WGSendTo... method called
    public static Object[] lastShareArgs;        // its arguments, in order
    public static String lastRelationQuery;      // name of the last WGQuery... method called
    public static Boolean lastSwitchUserArg;
    public static String lastGetPfArg;
    public static Intent lastCallbackIntent;
    public static int[] lastActivityResult;      // {requestCode, resultCode}
    public static Intent lastActivityResultData;
    public static String lastOpenedUrl;

    static {
        reset();
    }

    public static void reset() {
        qqLoginAnswer = loginAnswer(1001, EPlatform.ePlatform_QQ, "user cancelled");
        weixinLoginAnswer = loginAnswer(2002, EPlatform.ePlatform_Weixin, "user cancelled");
        qrCodeLoginAnswer = loginAnswer(2002, EPlatform.ePlatform_Weixin, "user cancelled");
        loginRecord = null;
        qqShareFlag = 1001;
        weixinShareFlag = 2002;
        relationAnswer = new RelationRet();
        wakeupAnswer = null;
        qqInstalled = weixinInstalled = switchUserAnswer = differentActivity = fromHall = false;
        channelId = pf = pfKey = "";
        activity = null;
        baseInfo = null;
        observer = null;
        lastLoginPlatform = lastQrCodeLoginPlatform = null;
        localLoginCount = logoutCount = handleCallbackCount = resumeCount = pauseCount = 0;
        lastShareCall = lastRelationQuery = lastGetPfArg = lastOpenedUrl = null;
        lastShareArgs = null;
        lastSwitchUserArg = null;
        lastCallbackIntent = lastActivityResultData = null;
        lastActivityResult = null;
    }

    private static LoginRet loginAnswer(int flag, EPlatform platform, String desc) {
        LoginRet r = new LoginRet();
        r.flag = flag;
        r.platform = platform.val();
        r.desc = desc;
        return r;
    }

    private static void copy(LoginRet from, LoginRet to) {
        to.flag = from.flag;
        to.desc = from.desc;
        to.platform = from.platform;
        to.open_id = from.open_id;
        to.pf = from.pf;
        to.pf_key = from.pf_key;
        to.token = new ArrayList<TokenRet>(from.token);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static void notifyLogin(LoginRet answer) {
        final LoginRet ret = new LoginRet();
        copy(answer, ret);
        post(new Runnable() {
            public void run() {
                if (ret.flag == 0) {
                    loginRecord = new LoginRet();
                    copy(ret, loginRecord);
                }
                if (observer != null) observer.OnLoginNotify(ret);
            }
        });
    }

    private static void notifyShare(EPlatform platform, int flag) {
        final ShareRet ret = new ShareRet();
        ret.platform = platform.val();
        ret.flag = flag;
        post(new Runnable() {
            public void run() {
                if (observer != null) observer.OnShareNotify(ret);
            }
        });
    }

    private static void notifyRelation(String query) {
        lastRelationQuery = query;
        final RelationRet ret = relationAnswer;
        post(new Runnable() {
            public void run() {
                if (observer != null) observer.OnRelationNotify(ret);
            }
        });
    }

    public static void Initialized(Activity act, MsdkBaseInfo info) {
        activity = act;
        baseInfo = info;
    }

    public static void WGSetObserver(WGPlatformObserver o) {
        observer = o;
    }

    /** Records the intent; if wakeupAnswer is set, the observer is woken with it. */
    public static void handleCallback(Intent intent) {
        lastCallbackIntent = intent;
        handleCallbackCount++;
        final WakeupRet ret = wakeupAnswer;
        if (ret != null) {
            post(new Runnable() {
                public void run() {
                    if (observer != null) observer.OnWakeupNotify(ret);
                }
            });
        }
    }

    public static boolean wakeUpFromHall(Intent intent) { return fromHall; }
    public static boolean IsDifferentActivity(Activity act) { return differentActivity; }
    public static void onResume() { resumeCount++; }
    public static void onPause() { pauseCount++; }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastActivityResult = new int[] {requestCode, resultCode};
        lastActivityResultData = data;
    }

    /**
     * Unlike the real SDK, which switches to the QQ or Weixin app to authorize, this only posts
     * the preset answer; any platform other than QQ or Weixin gets flag -1.
     */
    public static void WGLogin(EPlatform platform) {
        lastLoginPlatform = platform;
        if (platform == EPlatform.ePlatform_QQ) {
            notifyLogin(qqLoginAnswer);
        } else if (platform == EPlatform.ePlatform_Weixin) {
            notifyLogin(weixinLoginAnswer);
        } else {
            notifyLogin(loginAnswer(-1, platform, "unknown platform"));
        }
    }

    public static void WGQrCodeLogin(EPlatform platform) {
        lastQrCodeLoginPlatform = platform;
        notifyLogin(qrCodeLoginAnswer);
    }

    /** Answers with the held record, or flag -2 (no valid local login) when none is held. */
    public static void WGLoginWithLocalInfo() {
        localLoginCount++;
        notifyLogin(loginRecord != null ? loginRecord
                : loginAnswer(-2, EPlatform.ePlatform_None, "no local login"));
    }

    public static void WGLogout() {
        logoutCount++;
        loginRecord = null;
    }

    public static void WGGetLoginRecord(LoginRet ret) {
        copy(loginRecord != null ? loginRecord : new LoginRet(), ret);
    }

    /**
     * Returns the preset flag; the real SDK checks whether the QQ or Weixin app is on the device.
     */
    public static boolean WGIsPlatformInstalled(EPlatform platform) {
        if (platform == EPlatform.ePlatform_QQ) return qqInstalled;
        if (platform == EPlatform.ePlatform_Weixin) return weixinInstalled;
        return false;
    }

    public static boolean WGSwitchUser(boolean flag) {
        lastSwitchUserArg = flag;
        return switchUserAnswer;
    }

    public static String WGGetChannelId() { return channelId; }

    public static String WGGetPf(String gameCustomInfo) {
        lastGetPfArg = gameCustomInfo;
        return pf;
    }

    public static String WGGetPfKey() { return pfKey; }

    public static void WGSendToQQ(eQQScene scene, String title, String desc, String url,
            String imgUrl, int imgUrlLen) {
        lastShareCall = "WGSendToQQ";
        lastShareArgs = new Object[] {scene, title, desc, url, imgUrl, imgUrlLen};
        notifyShare(EPlatform.ePlatform_QQ, qqShareFlag);
    }

    public static void WGSendToQQWithPhoto(eQQScene scene, String imgFilePath) {
        lastShareCall = "WGSendToQQWithPhoto";
        lastShareArgs = new Object[] {scene, imgFilePath};
        notifyShare(EPlatform.ePlatform_QQ, qqShareFlag);
    }

    public static void WGSendToWeixin(String title, String desc, String mediaTagName,
            byte[] thumbImgData, int thumbImgDataLen, String messageExt) {
        lastShareCall = "WGSendToWeixin";
        lastShareArgs = new Object[] {title, desc, mediaTagName, thumbImgData, thumbImgDataLen, messageExt};
        notifyShare(EPlatform.ePlatform_Weixin, weixinShareFlag);
    }

    public static void WGSendToWeixinWithPhoto(eWechatScene scene, String mediaTagName, byte[] imgData,
            int imgDataLen, String messageExt, String messageAction) {
        lastShareCall = "WGSendToWeixinWithPhoto";
        lastShareArgs = new Object[] {scene, mediaTagName, imgData, imgDataLen, messageExt, messageAction};
        notifyShare(EPlatform.ePlatform_Weixin, weixinShareFlag);
    }

    public static void WGQueryQQMyInfo() { notifyRelation("WGQueryQQMyInfo"); }
    public static void WGQueryWXMyInfo() { notifyRelation("WGQueryWXMyInfo"); }
    public static void WGQueryQQGameFriendsInfo() { notifyRelation("WGQueryQQGameFriendsInfo"); }
    public static void WGQueryWXGameFriendsInfo() { notifyRelation("WGQueryWXGameFriendsInfo"); }

    /** Opens the URL from the Activity given to Initialized; does nothing without one. */
    public static void WGOpenUrl(String url) {
        lastOpenedUrl = url;
        if (activity != null) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
