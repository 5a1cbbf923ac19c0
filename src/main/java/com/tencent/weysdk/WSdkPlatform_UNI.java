/*
 * Pairs the same wtlogin password login used in WSdkPlatform_QQ with a payment screen started as
 * an activity. init splits its arguments: appId and appKey become the payment softcode and keys,
 * and appSecret becomes the numeric login app id. recharge launches PaymentActivity with request
 * code 1000, and onActivityResult turns the result for that request into onExitCharge.
 * reportGameUser is the only writer of m_sRoleName, so it must run before recharge for the payment
 * to carry a customer name.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.linktech.PaymentActivity;

import java.io.ByteArrayOutputStream;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;

public class WSdkPlatform_UNI extends WSdkPlatform_Comm {
	private String m_sSoftCode = "";
	private String m_sKeys = "";
	/**
	 * Set in init only when orient is 1; every other value gives portrait. WSdkPlatform_Oppo
	 * differs: there only 0 gives portrait.
	 */
	private boolean m_bLandscape = false;
	private String m_sUid = "";
	private String m_sSession = "";
	private long mAppId = 0;
	private WtloginHelper mLoginHelper = null;
	/**
	 * Role name copied from the account argument of reportGameUser and sent as the payment
	 * customer. It stays empty until that call.
	 */
	private String m_sRoleName = "";
	/**
	 * Codes match WSdkPlatform_QQ: 0 stores the uid and the sKey session, 1 carries the helper's
	 * last error message, 3 carries a PNG picture, and 4 follows a picture check that returns 2.
	 */
	WtloginListener mListener = new WtloginListener() {

		@Override
		public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput,
				WUserSigInfo userSigInfo, int ret) {
			m_sUid = "";
			m_sSession = "";
			if (ret == 2) {
				WSdkPlatformObserver.onLogin(4, "", "", "", new byte[0]);
			} else if (ret == 0) {
				m_sUid = userAccount;
				m_sSession = new String(userSigInfo._sKey);
				WSdkPlatformObserver.onLogin(0, userAccount, "", "",
						userSigInfo._sKey);
			} else {
				WSdkPlatformObserver.onLogin(1, "", "",
						mLoginHelper.GetLastErrMsg().getMessage(), new byte[0]);
			}
		}

		@Override
		public void OnRefreshPictureData(String userAccount, byte[] pictureData,
				int ret) {
			if (ret == 0) {
				// The image is fetched again from the helper instead of using pictureData, then
				// re-encoded as PNG.
				byte[] image_buf = mLoginHelper.GetPictureData(userAccount);
				if (image_buf == null) {
					WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
				} else {
					Bitmap bm = BitmapFactory.decodeByteArray(image_buf, 0,
							image_buf.length);
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 100, os);
					WSdkPlatformObserver.onLogin(3, userAccount, "", "",
							os.toByteArray());
				}
			} else {
				WSdkPlatformObserver.onLogin(1, "", "",
						mLoginHelper.GetLastErrMsg().getMessage(), new byte[0]);
			}
		}

		@Override
		public void OnGetStWithPasswd(String userAccount, long dwSrcAppid,
				int dwMainSigMap, long dwSubDstAppid, String userPasswd,
				WUserSigInfo userSigInfo, int ret) {
			m_sUid = "";
			m_sSession = "";

			if (ret == 2) {
				byte[] image_buf = mLoginHelper.GetPictureData(userAccount);
				if (image_buf == null) {
					WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
				} else {
					Bitmap bm = BitmapFactory.decodeByteArray(image_buf, 0,
							image_buf.length);
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 100, os);
					WSdkPlatformObserver.onLogin(3, userAccount, "", "",
							os.toByteArray());
				}
			} else if (ret == 0) {
				m_sUid = userAccount;
				m_sSession = new String(userSigInfo._sKey);
				WSdkPlatformObserver.onLogin(0, userAccount, "", "",
						userSigInfo._sKey);
			} else {
				WSdkPlatformObserver.onLogin(1, "", "",
						mLoginHelper.GetLastErrMsg().getMessage(), new byte[0]);
			}

		}

		@Override
		public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid,
				long dwDstAppid, int dwMainSigMap, long dwSubDstAppid,
				WUserSigInfo userSigInfo, int ret) {
			// Only the session is cleared here; the cached uid stays, and nothing is reported to
			// the observer.
			m_sSession = "";
			if (ret == 0) {
				try {
					Long.parseLong(userAccount);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			}

		}

		@Override
		public void OnException(Exception e, int cmd) {
			Log.d("xxxx", "OnException:" + e.getMessage());
			WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
		}

	};

	@Override
	public void init(Activity activity, Context context, String appId,
			String appKey, String appSecret, int orient, boolean bDebug) {
		m_activity = activity;
		m_context = context;
		m_sSoftCode = appId;
		m_sKeys = appKey;
		m_bLandscape = (orient == 1);
		// Here appSecret, not appId, supplies the login app id. It must be numeric, or parseLong
		// throws.
		mAppId = Long.parseLong(appSecret);
		mLoginHelper = new WtloginHelper(m_context);
		mLoginHelper.SetListener(mListener);
		mLoginHelper.SetTkTimeOut(0);
	}

	@Override
	public void login() {
	}

	@Override
	public void loginUin(String uin, String pwd) {

		Log.d("weysdk", "loginUin len:" + pwd.length());
		WUserSigInfo sigInfo = new WUserSigInfo();
		// Any return other than -1001 is reported immediately as code 1; on -1001 the listener is
		// left to report.
		if (mLoginHelper.GetStWithPasswdMd5(uin, mAppId, pwd, sigInfo, 0) != -1001) {
			WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
		}

	}

	// 向SDK请求刷新图片验证码,SDK结果通过WtloginListener的OnRefreshPictureData回调给用户
	@Override
	public void refreshPicData(String uin) {
		if (mLoginHelper != null) {
			mLoginHelper.RefreshPictureData(uin, 0);
		}
	}

	// 向SDK提交验证码
	@Override
	public void checkCode(String uin, byte[] code) {
		if (mLoginHelper != null) {
			WUserSigInfo sigInfo = new WUserSigInfo();
			mLoginHelper.CheckPictureAndGetSt(uin, code, sigInfo, 0);
		}
	}

	@Override
	public void logout() {
		m_sUid = "";
		m_sSession = "";
		if (mLoginHelper != null) {
			mLoginHelper.ResetThisHelper();
		}
	}

	@Override
	public boolean isLogin() {
		return !TextUtils.isEmpty(m_sSession);
	}

	@Override
	public String getUid() {
		return m_sUid;
	}

	@Override
	public String getNickName() {
		return "";
	}

	@Override
	public String getSession() {
		return m_sSession;
	}

	@Override
	public void recharge(String amount, String desc) {
		// The order number is desc followed by "*0"; for example, desc "pack" gives "pack*0".
		String orderid = "0";
		String s = desc + "*" + orderid;

		// amount must be a whole number, or Integer.valueOf throws NumberFormatException. Digits
		// are appended as text: amount "6" gives sMoney "600" (in fen) and sGood "60元宝".
		int money = Integer.valueOf(amount);
		String sMoney = String.valueOf(money) + "00";
		String sGood = String.valueOf(money) + "0" + "元宝";

		Intent intent = new Intent(m_activity, PaymentActivity.class);

		// Bundle 用于传递支付相关信息。
		Bundle goodBundle = new Bundle();

		goodBundle.putCharSequence("softcode", m_sSoftCode); // 必要字段-
																// 支付平台分配的SoftCode代码
		goodBundle.putCharSequence("keys", m_sKeys); // 必要字段 - 密钥
		goodBundle.putCharSequence("company", "Example Co.");// 必要字段 -
																// 开发商/甲方营业执照中的企业名称
		goodBundle.putCharSequence("customer", m_sRoleName); // 最终用户标识
		goodBundle.putCharSequence("softgood", sGood); // 必要字段-
		// 您的计费点名称
		goodBundle.putBoolean("ui_horizontal", m_bLandscape); // 必要字段 - false为：竖版
																// true为：横版
		goodBundle.putCharSequence("money", sMoney); // 金额，以分为单位 必要字段 - 您的计费点金额。
		goodBundle.putCharSequence("gamename", "部落守卫战"); // 必要字段 - 您游戏的正式名称
		goodBundle.putCharSequence("softserver", ""); // 计费点区服
		goodBundle.putCharSequence("playername", ""); // 游戏角色
		goodBundle.putCharSequence("orderno", s); // 订单号

		intent.putExtras(goodBundle);
		// Request code 1000 must match the check in onActivityResult; a result with any other code
		// is ignored.
		m_activity.startActivityForResult(intent, 1000);
	}

	@Override
	public void accountMgr() {
	}

	@Override
	public void createFloatButton() {
	}

	@Override
	public void destroyFloatButton() {
	}

	@Override
	public void showFloatButton(int x, int y, boolean show) {
	}

	@Override
	public void onExit() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			// A null intent and a missing result extra both default to 1, so only an explicit 0
			// counts as paid.
			int pay_result = data == null ? 1 : data.getIntExtra("result", 1); // 支付结果，0为成功，1为失败
			if (pay_result == 0) {
				// 支付成功的处理
				WSdkPlatformObserver.onExitCharge(0, "");
			} else {
				// 支付失败的处理
				String errorstr = data == null ? "" : data.getStringExtra("errorstr"); // 错误信息（如果支付失败）
				// errorstr may be null when the extra is absent, and it is passed to the observer
				// unchanged.
				WSdkPlatformObserver.onExitCharge(1, errorstr);
			}
		}
	}

	@Override
	public void showForum() {
	}

	@Override
	public void reportGameUser(String worldName, String account, String lvl)
	{
		// Only account is stored; worldName and lvl are not used.
		m_sRoleName = account;
	}
}
