/*
 * Adapts the NdCommplatform SDK to the WSdkPlatform_Comm interface. init stores the activity and
 * context that the later calls use, then starts the SDK. login and accountMgr share
 * mLoginListener, which turns SDK result codes into WSdkPlatformObserver.onLogin statuses 0, 1 or
 * 2. recharge builds an NdBuyInfo and turns the payment result into onExitCharge. The toolbar
 * lives in mToolBar from createFloatButton until destroyFloatButton.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;

import java.util.UUID;

public class WSdkPlatform_91 extends WSdkPlatform_Comm {
	/**
	 * Shared by login and accountMgr. Code 0 creates the toolbar and reports status 0 with the
	 * SDK's uid, nickname and session. Code -12 reports status 2. Code -31 reports status 0
	 * without creating a toolbar. Any other code reports status 1 with empty strings.
	 */
	NdMiscCallbackListener.OnLoginProcessListener mLoginListener = new NdMiscCallbackListener.OnLoginProcessListener() {
		public void finishLoginProcess(int code) {// 通过code判断已登录情况

			if (code == 0) {
				createFloatButton();
				WSdkPlatformObserver.onLogin(0, getUid(), getNickName(), getSession(),new byte[0]);
			} else if (code == -12) {
				// 登录界面手动关闭
				WSdkPlatformObserver.onLogin(2,"", "", "", new byte[0]);
			} else if (code == -31){
				WSdkPlatformObserver.onLogin(0, getUid(), getNickName(), getSession(),new byte[0]);
			}
			else {
				// 登录失败处理
				WSdkPlatformObserver.onLogin(1,"", "", "", new byte[0]);
			}
		}
	};
	/**
	 * Null until a code-0 login creates it, and null again after destroyFloatButton;
	 * showFloatButton checks it before use.
	 */
	private NdToolBar mToolBar= null;
	/*
	 * @see
	 * com.tencent.weysdk.WSdkPlatform_Comm#init(android.app.Activity,
	 * android.content.Context, java.lang.String, java.lang.String,
	 * java.lang.String, int, boolean)
	 */
	@Override
	public void init(Activity ac, Context ct, String sAppId, String sAppKey,
			String sAppSecret, int nOrient, boolean bDebug) {
		m_activity = ac;
		m_context = ct;

		// Debug mode is set only when requested. The orientation call passes 0 for nOrient 0 and 1
		// for any other value, e.g. 2 becomes 1.
		if (bDebug) {
			// 设置调试模式
			NdCommplatform.getInstance().ndSetDebugMode(0);
		}
		// 设置横竖屏
		if (nOrient==0){
			NdCommplatform.getInstance().ndSetScreenOrientation(0);
		}
		else{
			NdCommplatform.getInstance().ndSetScreenOrientation(1);
		}

		// 公有参数设置
		NdAppInfo appInfo = new NdAppInfo();

		appInfo.setCtx(m_context);

		// 设置游戏ID
		appInfo.setAppId(Integer.valueOf(sAppId));

		// 设置游戏key
		appInfo.setAppKey(sAppKey);

		// 设置版本检查状态
		appInfo.setNdVersionCheckStatus(1);

		// 初始化91SDK
		NdCommplatform.getInstance().ndInit(m_activity, appInfo,
				new OnInitCompleteListener() {
					@Override
					protected void onComplete(int ndFlag) {
					}
				});
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#login()
	 */
	@Override
	public void login() {
		NdCommplatform.getInstance().ndLogin(m_context, mLoginListener);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#loginUin(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void loginUin(String sUin, String sPwd) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#refreshPicData(java.lang.String)
	 */
	@Override
	public void refreshPicData(String sUin) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#checkCode(java.lang.String,
	 * byte[])
	 */
	@Override
	public void checkCode(String sUin, byte[] cCode) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#logout()
	 */
	@Override
	public void logout() {
		NdCommplatform.getInstance().ndLogout(0, m_context);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#isLogin()
	 */
	@Override
	public boolean isLogin() {
		// Login state, uid, nickname and session are read from the SDK on each call rather than
		// kept here.
		return NdCommplatform.getInstance().isLogined();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getUid()
	 */
	@Override
	public String getUid() {
		return NdCommplatform.getInstance().getLoginUin();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getNickName()
	 */
	@Override
	public String getNickName() {
		return NdCommplatform.getInstance().getLoginNickName();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#getSession()
	 */
	@Override
	public String getSession() {
		return NdCommplatform.getInstance().getSessionId();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#recharge(java.lang.String,
	 * java.lang.String)
	 */
	@Override
	public void recharge(String sAmount, String sDesc) {
		// The order serial is a random UUID with its hyphens removed, so 36 characters become 32
		// hexadecimal ones.
		UUID guid = UUID.randomUUID();
		String orderid = guid.toString();
		orderid = orderid.replace("-", "".trim());
		// 初始化一个NdBuyInfo对象
		NdBuyInfo buyInfo = new NdBuyInfo();
		buyInfo.setSerial(orderid);
		// 设置计费点ID
		buyInfo.setProductId("1");
		// 设置计费点名称
		buyInfo.setProductName("元宝");
		// 以元为单位的价格
		buyInfo.setProductPrice(Float.valueOf(sAmount));// 注意要提供原价
		buyInfo.setProductOrginalPrice(Float.valueOf(sAmount));
		// 设置道具数量
		buyInfo.setCount(1);
		// 设置计费点说明（计费点描述部分字段）
		buyInfo.setPayDescription(sDesc);

		// 通用支付
		NdCommplatform.getInstance().ndUniPayAsyn(buyInfo, m_context,
				new NdMiscCallbackListener.OnPayProcessListener() {
					@Override
					public void finishPayProcess(int result) {
						// Result 0 reports status 0, -18004 reports status 2 and any other result
						// reports status 1, each with an empty order ID.
						if (result == 0) {
							WSdkPlatformObserver.onExitCharge(0, "");
						} else if (result == -18004) {
							WSdkPlatformObserver.onExitCharge(2, "");
						} else {
							WSdkPlatformObserver.onExitCharge(1, "");
						}
					}
				});
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#accountMgr()
	 */
	@Override
	public void accountMgr() {
		NdCommplatform.getInstance().ndEnterAccountManage(m_context,
				mLoginListener);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#createFloatButton()
	 */
	@Override
	public void createFloatButton() {
		// Runs after a code-0 login; until then showFloatButton does nothing. A toolbar from an
		// earlier login is recycled first.
		destroyFloatButton();
		mToolBar = NdToolBar.create(m_context, 2);
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#showFloatButton(int, int,
	 * boolean)
	 */
	@Override
	public void showFloatButton(int x, int y, boolean bVisible) {
		if (mToolBar==null) return;
		if (bVisible)
			mToolBar.show();
		else
			mToolBar.hide();
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#destroyFloatButton()
	 */
	@Override
	public void destroyFloatButton() {
		if (mToolBar!=null){
			mToolBar.recycle();
			mToolBar=null;
		}
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#onExit()
	 */
	@Override
	public void onExit() {
		// The toolbar is recycled before ndExit is called; the exit-complete callback does
		// nothing.
		destroyFloatButton();
		NdCommplatform.getInstance().ndExit(
				new NdPageCallbackListener.OnExitCompleteListener(m_context) {
					@Override
					public void onComplete() {
					}
				});
	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#showForum()
	 */
	@Override
	public void showForum() {

	}

	/*
	 * @see
	 * com.tencent.weysdk.WSdkPlatform_Comm#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

	}

	/*
	 * @see com.tencent.weysdk.WSdkPlatform_Comm#reportGameUser(java.lang.String,
	 * java.lang.String, java.lang.String)
	 */
	@Override
	public void reportGameUser(String sWorldName, String sAccount, String sLvl) {

	}

}
