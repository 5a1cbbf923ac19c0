/*
 * Connects the game-center SDK to the shared WSdkPlatform_Comm interface. init registers the
 * settings and callbacks. login chains an SDK login, a user-info fetch and an access-token read,
 * and recharge starts a fixed-price payment. Results go to WSdkPlatformObserver: onLogin with 0 on
 * success or 1 on failure, and onExitCharge in the same way. init must run first, because every
 * other call uses the m_activity and m_context it stores.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nearme.gamecenter.open.api.ApiCallback;
import com.nearme.gamecenter.open.api.FixedPayInfo;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.nearme.gamecenter.open.api.GameCenterSettings;
import com.nearme.oauth.model.UserInfo;

import java.util.UUID;

public class WSdkPlatform_Oppo extends WSdkPlatform_Comm {
	/**
	 * Cached account state filled in by a successful login. Every failure path and a forced
	 * re-login reset all three fields to empty together.
	 */
	private String m_sNickName = "";
	private String m_sUid = "";
	private String m_sSession = "";
	/**
	 * Kept from init so that recharge can choose between the debug and the production payment
	 * callback URL.
	 */
	private boolean m_bDebug = false;

	@Override
	public void init(Activity activity, Context context, String appId, String appKey, String appSecret, int orient, boolean bDebug) {
		m_activity = activity;
		m_context = context;
		// Anonymous settings subclass. onForceReLogin drops the cached account and reports login
		// code 1, so isLogin returns false until login succeeds again.
		GameCenterSettings gameCenterSettings = new GameCenterSettings(appKey, appSecret) {
           //强制登录的回调
            @Override
            public void onForceReLogin() {
            	m_sUid = "";
    			m_sNickName = "";
    			m_sSession = "";
    			WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
            }
       
            //强制升级弹窗的取消按钮回调
            @Override
            public void onForceUpgradeCancel() {
            }
        };
        m_bDebug = bDebug;
        // The SDK's static flags are assigned before GameCenterSDK.init is called. orient 0 sets
        // portrait, and any other value clears it.
        GameCenterSettings.isDebugModel = bDebug;
        GameCenterSettings.isOritationPort = (orient == 0);
        GameCenterSDK.init(gameCenterSettings, m_context); 
        GameCenterSDK.setmCurrentContext(m_context);
	}

	@Override
	public void login() {
		// Two-stage login: doGetUserInfo is requested only after doLogin succeeds, and only that
		// second success reports code 0.
		GameCenterSDK.getInstance().doLogin(new ApiCallback() {

            @Override
            public void onSuccess(String content, int code) {
            	//登录成功后，调用获取用户信息接口
            	GameCenterSDK.getInstance().doGetUserInfo(new ApiCallback() {
                    @Override
                    public void onSuccess(String userInfoJson, int code) {
                    	try {
							// Parsing the user-info JSON can throw. The catch turns that into a
							// failed login with cleared state instead of a half-filled one.
							UserInfo userInfo = new UserInfo(userInfoJson);
							m_sNickName = userInfo.nickname;
							m_sUid = userInfo.id;
							// The session is the SDK access token, read after the user info.
							// isLogin tests only this value.
							m_sSession = GameCenterSDK.getInstance().doGetAccessToken();
							WSdkPlatformObserver.onLogin(0, m_sUid, m_sNickName, m_sSession, new byte[0]);
						} catch (Exception e) {
							e.printStackTrace();
							m_sUid = "";
							m_sNickName = "";
							m_sSession = "";
							WSdkPlatformObserver.onLogin(1, "", "", "", new byte[0]);
						}
                    }
                    @Override
                    public void onFailure(String errorMsg, int code) {
                    	m_sUid = "";
            			m_sNickName = "";
            			m_sSession = "";
            			WSdkPlatformObserver.onLogin(1, "", "", errorMsg, new byte[0]);
                    }
                }, m_activity);
            }

            @Override
            public void onFailure(String errorMsg, int code) {
            	m_sUid = "";
    			m_sNickName = "";
    			m_sSession = "";
    			WSdkPlatformObserver.onLogin(1, "", "", errorMsg, new byte[0]);
            }
        }, m_activity);
	}

	@Override
	public void loginUin(String uin, String pwd) {
	}

	@Override
	public void refreshPicData(String uin) {
	}

	@Override
	public void checkCode(String uin, byte[] code) {
	}

	@Override
	public void logout() {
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
		return m_sNickName;
	}

	@Override
	public String getSession() {
		return m_sSession;
	}

	@Override
	public void recharge(String amount, String desc) {
		// The order id is a random UUID with its dashes removed, which leaves 32 hex characters.
		UUID guid = UUID.randomUUID();
		String orderid = guid.toString();
		orderid = orderid.replace("-", "".trim());
		// amount must parse as a whole number, or Integer.valueOf throws NumberFormatException.
		// For example, "6" gives a price of 600 and a goods count of 60.
		FixedPayInfo payInfo = new FixedPayInfo(orderid, desc, Integer.valueOf(amount) * 100);//单位为分
		payInfo.setProductName("元宝");//商品名称
		payInfo.setCallbackUrl(m_bDebug ? "http://debug.pay.example/m/oppo" : "http://pay.example/m/oppo");
		payInfo.setGoodsCount(Integer.valueOf(amount) * 10);//购买数量
        //上述商品信息封装好后调用支付接口
		GameCenterSDK.getInstance().doFixedKebiPayment(new ApiCallback() {
            @Override
            public void onSuccess(String content, int code) {
            	WSdkPlatformObserver.onExitCharge(0, "");
            }
            @Override
            public void onFailure(String content, int code) {
            	WSdkPlatformObserver.onExitCharge(1, "");
            }
        }, payInfo, m_activity);
	}

	@Override
	public void accountMgr() {
		GameCenterSDK.getInstance().doShowGameCenter(m_activity);
	}

	@Override
	public void createFloatButton() {
	}
	
	@Override
	public void showFloatButton(int x, int y, boolean show) {
		// x and y are not used; show only switches the SDK sprite on or off.
		if(show) {
			GameCenterSDK.getInstance().doShowSprite(m_activity);
		}else {
			GameCenterSDK.getInstance().doDismissSprite(m_activity);
		}
	}
	
	@Override
	public void destroyFloatButton() {
		// Makes the same call as hiding the sprite in showFloatButton.
		GameCenterSDK.getInstance().doDismissSprite(m_activity);
	}

	@Override
	public void onExit() {
	}

	@Override
	public void showForum() {
		GameCenterSDK.getInstance().doShowForum(m_activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void reportGameUser(String worldName, String account, String lvl) {
	}

}
