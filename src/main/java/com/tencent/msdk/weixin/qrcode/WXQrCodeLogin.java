/*
 * Runs a QR-code login through the IDiffDevOAuth SDK. login asks a backend for a signature,
 * onWXQrSignatureSuccess starts the OAuth, and the listener callbacks either restart
 * WXQrCodeActivity with an action to show, mark or hide the code, or send a LoginRet to the game.
 * A single lazily created instance holds the OAuth handle and the layout flag that these steps
 * share. Failures report flag 2004 and user cancels report 2002, while a successful auth code goes
 * to LoginManager instead.
 */
package com.tencent.msdk.weixin.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.diffdev.DiffDevOAuthFactory;
import com.tencent.mm.sdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.sdk.diffdev.OAuthErrCode;
import com.tencent.mm.sdk.diffdev.OAuthListener;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.WeGameNotifyGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.login.LoginManager;

public class WXQrCodeLogin implements OAuthListener {
	/**
	 * Volatile so that the double-checked locking in getInstance gives other threads a fully built
	 * instance.
	 */
	private static volatile WXQrCodeLogin mInstance = null;
	/**
	 * The callbacks read this to decide whether to drive WXQrCodeActivity. It is reset on each
	 * login call.
	 */
	private boolean mUseMsdkLayout = true;
	private IDiffDevOAuth mOAuth = null;

	private WXQrCodeLogin() {
		mOAuth = DiffDevOAuthFactory.getDiffDevOAuth();
	}

	public static WXQrCodeLogin getInstance() {
		if (mInstance == null) {
			synchronized (WXQrCodeLogin.class) {
				if (mInstance == null) {
					mInstance = new WXQrCodeLogin();
				}
			}
		}
		return mInstance;
	}

	/**
	 * Only asks for the signature here; the OAuth itself starts in onWXQrSignatureSuccess when
	 * GetWXQrSignature reports back.
	 */
	public void login(boolean useMsdkLayout) {
		mUseMsdkLayout = useMsdkLayout;
		// 从后台获取登录请求包签名、时间戳、随机串
		new GetWXQrSignature(this).send();
	}

	/**
	 * Stops any running auth and removes the listeners, so no later callbacks arrive. With
	 * withNotify set, the game gets flag 2002.
	 */
	public void cancel(boolean withNotify) {
		mOAuth.stopAuth();
		mOAuth.removeAllListeners();
		mOAuth.detach();
		if (withNotify) {
			LoginRet loginRet = new LoginRet();
			loginRet.platform = WeGame.WXPLATID;
			loginRet.flag = 2002;
			loginRet.desc = "user cancel";
			WeGameNotifyGame.getInstance().OnPlatformLoginNotify(loginRet);
		}
	}

	public void onWXQrSignatureSuccess(String nonceStr, String timeStamp,
			String signature) {
		String appid = WeGame.getInstance().wx_appid;

		// Clears any earlier session first, so that a repeated login does not leave an old
		// listener attached.
		mOAuth.stopAuth();
		mOAuth.removeAllListeners();
		String scope = "snsapi_login,snsapi_userinfo,snsapi_friend,snsapi_message";
		boolean authRet = mOAuth.auth(appid, scope, nonceStr, timeStamp,
				signature, this);

		// A false return means auth never started and no callbacks will follow, so the failure is
		// reported here.
		if (!authRet) {
			LoginRet loginRet = new LoginRet();
			loginRet.platform = WeGame.WXPLATID;
			loginRet.flag = 2004;
			loginRet.desc = "IDiffDevOAuth auth failed";
			WeGameNotifyGame.getInstance().OnPlatformLoginNotify(loginRet);
		}
	}

	public void onWXQrSignatureFailed(String errorContent) {
		LoginRet loginRet = new LoginRet();
		loginRet.platform = WeGame.WXPLATID;
		loginRet.flag = 2004;
		loginRet.desc = "get WXQrSignature failed : " + errorContent;
		WeGameNotifyGame.getInstance().OnPlatformLoginNotify(loginRet);
	}

	@Override
	public void onAuthGotQrcode(String qrcodeImgPath, byte[] imgBuf) {
		// The bitmap is decoded only to check that the file is a readable image; the activity is
		// given the path, not the bitmap.
		Bitmap bmp = BitmapFactory.decodeFile(qrcodeImgPath);
		if (bmp == null) {
			LoginRet loginRet = new LoginRet();
			loginRet.platform = WeGame.WXPLATID;
			loginRet.flag = 2004;
			loginRet.desc = "qrcodeImg decode failed";
			WeGameNotifyGame.getInstance().OnPlatformLoginNotify(loginRet);
		} else {
			if (mUseMsdkLayout) {
				updateQrCodeImgActivity("com.tencent.msdk.weixin.qrcode.QRCODE_READY", qrcodeImgPath);
			}
		}
	}

	@Override
	public void onQrcodeScanned() {
		if (mUseMsdkLayout) {
			updateQrCodeImgActivity(
					"com.tencent.msdk.weixin.qrcode.QRCODE_SCANNED", null);
		}
	}

	@Override
	public void onAuthFinish(OAuthErrCode errCode, String authCode) {
		// HIDE_AUTH is sent for every outcome, before the result is handled.
		if (mUseMsdkLayout) {
			updateQrCodeImgActivity(
					"com.tencent.msdk.weixin.qrcode.HIDE_AUTH", null);
		}

		LoginRet loginRet = new LoginRet();
		loginRet.platform = WeGame.WXPLATID;
		loginRet.desc = "onAuthFinish errCode: " + errCode;
		switch (errCode) {
		case WechatAuth_Err_OK:
			// No LoginRet is sent on success; LoginManager continues with the auth code.
			LoginManager.getInstance().wxFirstLoginReq(authCode, 1);
			break;
		case WechatAuth_Err_Cancel:
			loginRet.flag = 2002;
			WeGameNotifyGame.getInstance().OnPlatformLoginNotify(loginRet);
			break;
		default:
			loginRet.flag = 2004;
			WeGameNotifyGame.getInstance().OnPlatformLoginNotify(loginRet);
			break;
		}
	}

	/**
	 * Does nothing when WeGame has no current activity. It adds the "qrcode_img" extra only when a
	 * path is given.
	 */
	private void updateQrCodeImgActivity(String action, String qrcodeImgPath) {
        Activity activity = WeGame.getInstance().getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, WXQrCodeActivity.class);
            intent.setAction(action);
            if (qrcodeImgPath != null) {
                intent.putExtra("qrcode_img", qrcodeImgPath);
            }
            activity.startActivity(intent);
        }
    }
}
