/*
 * Base class for platform adapters. The abstract methods are the operations every adapter must
 * supply, such as login, float button, recharge and account queries. The concrete ones are
 * optional hooks whose defaults do nothing or return an empty string, false or a blank
 * WSdkPayInfo.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public abstract class WSdkPlatform_Comm {
	public abstract void init(Activity activity, Context context, String appId, String appKey, String appSecret, int orient, boolean bDebug);
	/**
	 * Stores the activity and context that subclasses read through m_activity and m_context; both
	 * stay null until this runs.
	 */
	public void init(Activity activity, Context context) {
		m_activity = activity;
		m_context = context;
	}
	public void onNewIntent(Intent intent) {}
	
	public abstract void createFloatButton();
	public abstract void showFloatButton(int x, int y, boolean show);
	public abstract void destroyFloatButton();
	public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
	public abstract void onExit();
	public abstract void showForum();
	public abstract void logout();
	public abstract void login();
	/**
	 * Optional hooks default to no-ops, so an adapter without OpenID login or Weixin token refresh
	 * can leave them alone.
	 */
	public void loginOpenID(int nPlatform) {};
	public void refreshWeixinToken() {};
	public abstract void refreshPicData(String uin);
	public abstract void checkCode(String uin, byte[] code);
	public abstract void reportGameUser(String worldName, String account, String lvl);
	public void launchPay(String openId, String openKey, String zoneId, String pf, int platform) {}
	public abstract void recharge(String amount, String desc);
	public void queryMyInfo() {}
	public void queryFriendsInfo() {}
	public String getChannelId() {return "";}
	public String getAppId() {return "";}
	/**
	 * Each call returns a new instance with every field set to an empty string.
	 */
	public WSdkPayInfo getPayInfo() {
		return new WSdkPayInfo();
	}
	
	public void share(String scene, String title, String description, String url,
			String mediaTagName, String imageData, String imageDataLength) {}
	/**
	 * Returns false unless overridden, so an adapter that does not override it reports every
	 * platform as not installed.
	 */
	public boolean isPlatformInstalled(int platform) {return false;}
	public void sharePhoto(String scene, String mediaTagName, String filePath, String imageDataLength) {};

	public abstract boolean isLogin();
	public abstract void loginUin(String uin, String password);
	public abstract void accountMgr();
	/**
	 * The default does nothing and returns false.
	 */
	public boolean SwitchUser(boolean notCallLogin) {
		return false;
	}
	public abstract String getUid();
	public abstract String getSession();
	public abstract String getNickName();
	
    protected Activity m_activity;
    protected Context m_context;
}
