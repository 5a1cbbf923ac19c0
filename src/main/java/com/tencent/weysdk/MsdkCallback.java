/*
 * Receives the platform SDK's callbacks through WGPlatformObserver and turns each result into a
 * call on the static WSdkPlatformObserver bridge. Login results are sorted first by flag, where -2
 * and -3 become NEED_RELOGIN, and then by platform into a QQ or Weixin handler. Each handler maps
 * flag codes to LoginResult constants and, on success, also calls init_xg and initMidas. Share
 * results follow the same platform split and are packed into WSdkShareRet, while wakeups become
 * WSdkWakeupRet with a launchfrom value taken from QQ extras. Relation results go to the my-info
 * or friends path depending on queryState, which the caller sets before the query whose answer it
 * expects.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.util.Log;

import com.tencent.msdk.api.CardRet;
import com.tencent.msdk.api.KVPair;
import com.tencent.msdk.api.LocationRet;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.ShareRet;
import com.tencent.msdk.api.WGPlatformObserver;
import com.tencent.msdk.api.WakeupRet;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.remote.api.PersonInfo;
import com.tencent.msdk.remote.api.RelationRet;
import com.tencent.weysdk.WSdkPlatform_OpenID.LoginResult;
import com.tencent.weysdk.WSdkPlatform_OpenID.OpenIDPlatform;

class MsdkCallback implements WGPlatformObserver{
	public static final String TAG = "MsdkCallback";
	/**
	 * Used only to call initMidas after a successful login or a Weixin token refresh.
	 */
	public WSdkPlatform_OpenID openIdPlatform;
	public Activity mActivity = null;
	
	/**
	 * Chooses how OnRelationNotify routes a result. It starts at MY_INFO and keeps its value until
	 * setQueryState changes it, so one setting applies to every later relation callback.
	 */
	private int queryState;
	public static class QueryState {
		public static final int MY_INFO = 0;
		public static final int FRIENDS_INFO = 1;
	}
	public void setQueryState(int state) {
		queryState = state; //0=我的信息  1=好友信息
	}
	
	public MsdkCallback(WSdkPlatform_OpenID openIdPlatform, Activity act) {
		this.openIdPlatform = openIdPlatform;
		mActivity = act;
		queryState = QueryState.MY_INFO;
	}

	@Override
	public void OnLoginNotify(LoginRet loginRet) {
		Log.i(TAG, "MsdkCallback::OnLoginNotify" + "   desc: "+loginRet.desc);

		// Flags -2 and -3 are checked before the platform, so both yield NEED_RELOGIN with empty
		// strings whichever platform sent them.
		if (loginRet.flag == -2) {
			WSdkPlatformObserver.onLogin(LoginResult.NEED_RELOGIN, "", "", "", new byte[0]);
		} else if (loginRet.flag == -3) {
			WSdkPlatformObserver.onLogin(LoginResult.NEED_RELOGIN, "", "", "", new byte[0]);
		} else if (loginRet.platform == EPlatform.ePlatform_QQ.val()) {
			OnLoginNotifyByQQ(loginRet);
		} else if (loginRet.platform == EPlatform.ePlatform_Weixin.val()) {
			OnLoginNotifyByWeixin(loginRet);
		} else {
			// Any other platform reports ERROR with the same desc format the platform handlers
			// use.
			Log.e(TAG, "MsdkCallback::OnLoginNotify - Unkown Platform - " + loginRet.platform);
			String desc = loginRet.desc + "(" + loginRet.flag + ")";
			WSdkPlatformObserver.onLogin(LoginResult.ERROR, "", "", desc, new byte[0]);
		}
	}

	private void OnLoginNotifyByQQ(LoginRet loginRet) {
		// The desc text has the flag appended in parentheses, e.g. desc "fail" with flag 7 gives
		// "fail(7)".
		String desc = loginRet.desc + "(" + loginRet.flag + ")";
		// The platform constant becomes its decimal text and then bytes through getBytes. This is
		// the last onLogin argument on every branch, so the receiver can tell which platform
		// answered.
		String body = String.valueOf(OpenIDPlatform.QQ); // 2表示QQ登录
		switch (loginRet.flag) {
			case 0: {
				String openid = loginRet.open_id;
				// The open_id goes in the second onLogin slot and the type-1 token in the fourth,
				// with the third left empty.
				String accessToken = loginRet.getTokenByType(1);
				// 最后一个参数用来表示是什么平台
				WSdkPlatformObserver.onLogin(LoginResult.SUCCESS, openid, "", accessToken, body.getBytes());
				// Only the success case runs init_xg with the open id and then initMidas; every
				// failure branch skips both.
				WSdkPlatform.getInstance().init_xg(openid);
				openIdPlatform.initMidas();
				break;
			}
			case 1001: {
				WSdkPlatformObserver.onLogin(LoginResult.CANCEL, "", "", "", body.getBytes());
				break;
			}
			case 1004: {
				WSdkPlatformObserver.onLogin(LoginResult.NO_QQ, "", "", desc, body.getBytes());
				break;
			}
			default:
				//QQ登录失败处理
				WSdkPlatformObserver.onLogin(LoginResult.ERROR, "", "", desc, body.getBytes());
				break;
		}
	}
	
	private void OnLoginNotifyByWeixin(LoginRet loginRet) {
		String desc = loginRet.desc + "(" + loginRet.flag + ")";
		String body = String.valueOf(OpenIDPlatform.Weixin); // 1表示微信登录
		switch (loginRet.flag) {
			case 0: {
				String openid = loginRet.open_id;
				// Weixin reads token type 3, where QQ reads type 1.
				String accessToken = loginRet.getTokenByType(3);
				//微信登录成功处理
				WSdkPlatformObserver.onLogin(LoginResult.SUCCESS, openid, "", accessToken, body.getBytes());
				WSdkPlatform.getInstance().init_xg(openid);
				openIdPlatform.initMidas();
				break;
			}
			case 2000: {
				WSdkPlatformObserver.onLogin(LoginResult.NO_WEIXIN, "", "", desc, body.getBytes());
				break;
			}
			case 2002:
			case 2003: {
				WSdkPlatformObserver.onLogin(LoginResult.CANCEL, "", "", "", body.getBytes());
				break;
			}
			// A refresh reports REFRESH_SUCCESS with the new open id and token and reruns
			// initMidas, but unlike flag 0 it does not call init_xg.
			case 2005: {
				String openid = loginRet.open_id;
				String accessToken = loginRet.getTokenByType(3);
				WSdkPlatformObserver.onLogin(LoginResult.REFRESH_SUCCESS, openid, "", accessToken, body.getBytes());
				openIdPlatform.initMidas();
				break;
			}
			case 2006:
				// 不通知
				break;
			default:
				//微信登录失败
				WSdkPlatformObserver.onLogin(LoginResult.ERROR, "", "", desc, body.getBytes());
				break;
		}
	}
	
	@Override
	public void OnShareNotify(ShareRet ret) {
		Log.d(TAG, "OnShareNotify: platform = " + ret.platform + ", flag = " + ret.flag);
		
        // Shares from any platform other than QQ or Weixin are dropped without a notification.
        if (ret.platform == EPlatform.ePlatform_QQ.val()) {
        	OnShareNotifyByQQ(ret);
        } else if (ret.platform == EPlatform.ePlatform_Weixin.val()) {
        	OnShareNotifyByWeixin(ret);
        }
	}

	private void OnShareNotifyByQQ(ShareRet ret) {
        // The 0 start value is always replaced, because the default case covers every flag not
        // listed.
        int shareRet = 0;
		switch (ret.flag) {
			case 0: {
				shareRet = LoginResult.SUCCESS;
				break;
			}
			case 1001: {
				shareRet = LoginResult.CANCEL;
				break;
			}
			case 1004: {
				shareRet = LoginResult.NO_QQ;
				break;
			}
			default:
				//QQ分享失败
				shareRet = LoginResult.ERROR;
				break;
		}
		
		// The mapped result, platform, desc and extInfo travel together in one WSdkShareRet.
		WSdkShareRet retParm = new WSdkShareRet(shareRet,OpenIDPlatform.QQ,ret.desc,ret.extInfo);
        WSdkPlatformObserver.onShareNotify(retParm);
	}
	
	private void OnShareNotifyByWeixin(ShareRet ret) {
		int shareRet = 0;
		
		// Unlike Weixin login, flag 2003 is not treated as cancel here and falls through to ERROR.
		switch (ret.flag) {
			case 0: {
				shareRet = LoginResult.SUCCESS;
				break;
			}
			case 2002: {
				shareRet = LoginResult.CANCEL;
				break;
			}
			case 2000: {
				shareRet = LoginResult.NO_WEIXIN;
				break;
			}
			default:
				//微信分享失败
				shareRet = LoginResult.ERROR;
				break;
		}
		
		WSdkShareRet retParm = new WSdkShareRet(shareRet,OpenIDPlatform.Weixin,ret.desc,ret.extInfo);
        WSdkPlatformObserver.onShareNotify(retParm);
	}

	@Override
	public void OnWakeupNotify(WakeupRet ret) {
		String launchFromKey = "launchfrom";
		// Stays empty unless a QQ wakeup carries the key. If the key appears more than once, the
		// last pair wins.
		String launchfrom = "";

		Log.i(TAG, "====== OnWakeupNotify ====== " + ret.platform);
        if(ret.platform == EPlatform.ePlatform_QQ.val()) {
            for(int i=0; i < ret.extInfo.size(); i++) {
            	KVPair pair = ret.extInfo.get(i);
            	Log.i(TAG, "====== OnWakeupNotify ====== " + pair.key + " " + pair.value);

            	if (pair.key.equals(launchFromKey)) {
            		launchfrom = pair.value;

            		Log.i(TAG, "====== OnWakeupNotify ====== get launchfrom");
            	}
            }
        }
				
		// Every wakeup is forwarded whatever its platform; only the launchfrom value depends on
		// the QQ scan above.
		WSdkWakeupRet retParm = new WSdkWakeupRet(ret.flag,ret.platform,ret.media_tag_name,ret.open_id,ret.desc,
				ret.lang,ret.country,ret.messageExt,launchfrom);
        WSdkPlatformObserver.onWakeupNotify(retParm);
	}

	// 监听程序崩溃的SDK接口,描述崩溃时额外信息
	@Override
	public String OnCrashExtMessageNotify() {
		// Returns no extra message text for crash reports.
		return null;
	}

	// 监听程序崩溃SDK接口,描述崩溃时额外文件
	@Override
	public byte[] OnCrashExtDataNotify() {
		return "OnCrashExtDataNotify test crash java".getBytes();
	}

	@Override
	public void OnFeedbackNotify(int flag, String desc) {
		
	}

	@Override
	public void OnLocationNotify(RelationRet ret) {
		
	}
	
	//手Q，微信获取接口
	@Override
	public void OnRelationNotify(RelationRet relationRet) {
		// Any value other than MY_INFO, not only FRIENDS_INFO, takes the friends path.
		if (queryState == QueryState.MY_INFO)
			OnMyInfoNotify(relationRet);
		else
			OnFriendsInfoNotify(relationRet);
	}

	private void OnMyInfoNotify(RelationRet relationRet) {
		switch (relationRet.flag) {
		//获取我的信息
		case 0:
			// Only the first person is used, and the code expects the list to hold at least one
			// entry when the flag is 0.
			PersonInfo myInfo = relationRet.persons.get(0);
			WSdkPersonInfo wsdkMyInfo = new WSdkPersonInfo(myInfo.nickName,myInfo.openId,myInfo.gender,myInfo.pictureSmall,
					myInfo.pictureMiddle,myInfo.pictureLarge,myInfo.province,myInfo.city,myInfo.isFriend,
					myInfo.distance,myInfo.lang,myInfo.country);
	        // A first argument of 1 marks success with one person. The default case reports 0 with
	        // a blank, default-built WSdkPersonInfo.
	        WSdkPlatformObserver.onRelationNotify(1, wsdkMyInfo);
			break;
		default:
	        WSdkPlatformObserver.onRelationNotify(0, new WSdkPersonInfo());
			break;
		}
	}
	
	private void OnFriendsInfoNotify(RelationRet relationRet) {
		switch (relationRet.flag) {
		//获取好友的信息
		case 0:
			// Each friend becomes its own onRelationNotify call carrying the total count, so 3
			// friends give three calls that each pass 3. An empty list with flag 0 sends no call
			// at all.
			int count = relationRet.persons.size();
			for (int i = 0; i < count; i++) {
				PersonInfo info = relationRet.persons.get(i);
				WSdkPersonInfo wsdkFriendInfo = new WSdkPersonInfo(info.nickName,info.openId,info.gender,info.pictureSmall,
						info.pictureMiddle,info.pictureLarge,info.province,info.city,info.isFriend,
						info.distance,info.lang,info.country);
		        WSdkPlatformObserver.onRelationNotify(count, wsdkFriendInfo);
			}
			break;
		default:
	        WSdkPlatformObserver.onRelationNotify(0, new WSdkPersonInfo());
			break;
		}
	}
	
	@Override
	public void OnLocationGotNotify(LocationRet ret) {
		
	}

	@Override
	public void OnAddWXCardNotify(CardRet ret) {
		
	}

}
