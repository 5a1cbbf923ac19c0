/*
 * Implements password login, including picture-code challenges, through the wtlogin helper;
 * payment and most UI hooks are empty. init creates the helper and binds mListener. After that,
 * loginUin, refreshPicData and checkCode send requests whose outcomes arrive on that listener. The
 * listener reports to WSdkPlatformObserver.onLogin with codes 0, 1, 3 (challenge picture as PNG)
 * and 4. loginUin uses mLoginHelper without a null check, so init must come first.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.Tencent;

import java.io.ByteArrayOutputStream;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;

public class WSdkPlatform_QQ extends WSdkPlatform_Comm {
	private String m_sUid = "";
	private String m_sSession = "";
	/**
	 * Numeric app id parsed in init and passed to each password login.
	 */
	private long mAppId = 0;
	private WtloginHelper mLoginHelper = null;
	
	/**
	 * OnCheckPictureAndGetSt and OnGetStWithPasswd clear uid and session before branching. Only a
	 * ret of 0 fills them again, so isLogin is true only after that case.
	 */
	WtloginListener mListener = new WtloginListener() {

		@Override
		public void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret) {
			m_sUid = "";
			m_sSession = "";
			
			if (ret == 2) {
				WSdkPlatformObserver.onLogin(4, "", "", "", new byte[0]);
			}
			else if (ret == 0) {
				m_sUid = userAccount;
				// The session string is the sKey bytes decoded with the platform default charset.
				// The raw bytes go to the observer unchanged.
				m_sSession = new String(userSigInfo._sKey);
				WSdkPlatformObserver.onLogin(0, userAccount, "", "", userSigInfo._sKey);
			}
			else {
				WSdkPlatformObserver.onLogin(1, "", "", mLoginHelper.GetLastErrMsg().getMessage(), new byte[0]);
			}
		}

		@Override
		public void OnRefreshPictureData(String userAccount, byte[] pictureData, int ret) {
			if (ret == 0) {
				// The callback's pictureData argument is not used; the image is fetched again from
				// the helper. It is then re-encoded as PNG at quality 100 and sent with code 3.
				byte[] image_buf = mLoginHelper.GetPictureData(userAccount);
				if (image_buf == null) {
					WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
				}
				else {
					Bitmap bm = BitmapFactory.decodeByteArray(image_buf, 0,
							image_buf.length);
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 100, os);
					WSdkPlatformObserver.onLogin(3, userAccount, "", "", os.toByteArray());
				}
			}
			else {
				WSdkPlatformObserver.onLogin(1, "", "", mLoginHelper.GetLastErrMsg().getMessage(), new byte[0]);
			}
		}

		@Override
		public void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap, long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo, int ret) {
			m_sUid = "";
			m_sSession = "";
			
			// On ret 2, the helper's picture data is sent as PNG with code 3. The caller can then
			// answer with checkCode or request a new image with refreshPicData.
			if (ret == 2) {
				byte[] image_buf = mLoginHelper.GetPictureData(userAccount);
				if (image_buf == null) {
					WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
				}
				else {
					Bitmap bm = BitmapFactory.decodeByteArray(image_buf, 0,
							image_buf.length);
					ByteArrayOutputStream os = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.PNG, 100, os);
					WSdkPlatformObserver.onLogin(3, userAccount, "", "", os.toByteArray());
				}
			}
			else if (ret == 0) {
				m_sUid = userAccount;
				m_sSession = new String(userSigInfo._sKey);
				WSdkPlatformObserver.onLogin(0, userAccount, "", "", userSigInfo._sKey);
			}
			else {
				WSdkPlatformObserver.onLogin(1, "", "", mLoginHelper.GetLastErrMsg().getMessage(), new byte[0]);
			}
			
		}

		@Override
		public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSigInfo, int ret) {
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
			// Any helper exception is reported as code 1 with an empty message. The cached uid and
			// session are left as they were.
			Log.d("xxxx", "OnException:" + e.getMessage());
			WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
		}
    	
    };

	@Override
	public void init(Activity activity, Context context, String appId, String appKey, 
			String appSecret, int orient, boolean bDebug) {
		m_activity = activity;
		m_context = context;
		// appId must be a decimal number. Otherwise parseLong throws NumberFormatException and the
		// helper is never created.
		mAppId = Long.parseLong(appId);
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
		// Any return value other than -1001 is reported at once as code 1. On -1001 this method
		// reports nothing, so the outcome can only come through the listener.
		if (mLoginHelper.GetStWithPasswdMd5(uin, mAppId, pwd, sigInfo, 0) != -1001) {
			WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
		}
		
	}

	@Override
	public void refreshPicData(String uin) {
		if (mLoginHelper != null) {
			mLoginHelper.RefreshPictureData(uin, 0);
		}
	}
	
	@Override
	public void checkCode(String uin, byte[] code) {
		if (mLoginHelper != null) {
			WUserSigInfo sigInfo = new WUserSigInfo();
			mLoginHelper.CheckPictureAndGetSt(uin, code, sigInfo, 0);
		}
	}

	@Override
	public void logout() {
		// The cached login is cleared first, so isLogin is false even if the helper was never
		// created.
		m_sUid = "";
		m_sSession = "";
		if (mLoginHelper != null) {
			mLoginHelper.ResetThisHelper();
		}
	}

	@Override
	public void recharge(String amount, String desc) {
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
	}

	@Override
	public void showForum() {
		// If createInstance returns null, only a debug log line is written and no page is opened.
		Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", m_context);
		if (null == tencent) {
			Log.d("weysdk", "yyb instance init error!");
		}
		else {
			tencent.startAppbar(m_activity, "siteIndex");
		}
	}

	@Override
	public void reportGameUser(String worldName, String account, String lvl)
	{
	}

}
