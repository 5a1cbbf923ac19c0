/*
 * Connects the game's WSdkPlatform_Comm interface to the MSDK login, share and friend SDK and to
 * the Midas payment SDK. init must run first: it stores the activity, registers an MsdkCallback as
 * the MSDK observer, passes the launch intent to MSDK and sets Midas to its release environment.
 * Most later calls read the stored login record through WGGetLoginRecord and branch on QQ or
 * Weixin to choose tokens, session fields and SDK calls. When the record matches neither platform,
 * they fall back to empty strings or send nothing. Midas payment results come back asynchronously
 * through launchPayCallback and are mapped to PayResult codes for WSdkPlatformObserver.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.pay.AndroidPay;
import com.pay.api.APPayResponseInfo;
import com.pay.api.IAPPayGameServiceCallBack;
import com.tencent.midas.api.APMidasPayAPI;
import com.tencent.midas.api.APMidasResponse;
import com.tencent.midas.api.IAPMidasPayCallBack;
import com.tencent.midas.api.request.APMidasBaseRequest;
import com.tencent.midas.api.request.APMidasGameRequest;
import com.tencent.midas.api.request.APMidasGoodsRequest;
import com.tencent.midas.api.request.APMidasMonthRequest;
import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.CommonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class WSdkPlatform_OpenID extends WSdkPlatform_Comm
{
	/**
	 * Tag for every log call in this class.
	 */
	private static final String TAG = "WSdkPlatform_MSDK";
	
	/**
	 * Platform ids taken by loginOpenID and isPlatformInstalled; NONE makes loginOpenID use the
	 * locally stored login.
	 */
	public static class OpenIDPlatform
	{
		public static final int NONE = 0x00;
		public static final int Weixin = 0x01;
		public static final int QQ = 0x02;		
	}
	
	/**
	 * Scene values compared with the parsed scene string in share and sharePhoto. QQ_FRIEND and
	 * FRIEND are both 2, WEIXIN_FRIEND is 0, and ZONE, QQ_ZONE and WEIXIN_MOMENTS are all 1, so
	 * scene "1" means QZone on QQ and Timeline on Weixin.
	 */
	public static class ShareSceneType
	{
		public static final int FRIEND = 0x00000002;
		public static final int ZONE = 0x00000001;
		
		public static final int WEIXIN_FRIEND = 0x00000000;
		public static final int QQ_FRIEND = 0x00000002;
		public static final int WEIXIN_MOMENTS = 0x00000001;
		public static final int QQ_ZONE = 0x00000001;
	}
	
	public static class LoginResult
	{
		public static final int SUCCESS = 0;
		public static final int ERROR = 1;
		public static final int CANCEL = 2;
		
		public static final int REFRESH_SUCCESS = 6;
		public static final int NO_QQ 			= 7;	
		public static final int NO_WEIXIN 		= 8;
		public static final int QQ_VERSION_LOW 	= 9;
		public static final int WEIXIN_VERSION_LOW = 10;
		public static final int NEED_RELOGIN = 5;		// 需要重新登录标志
	}
	
	/**
	 * Codes sent to WSdkPlatformObserver by both pay callbacks: SDK result 0 becomes SUCCESS, 2
	 * becomes CANCEL, any other code becomes ERROR, and a need-login callback becomes NEED_LOGIN.
	 */
	public static class PayResult
	{
		public static final int SUCCESS = 0;
		public static final int ERROR = 1;
		public static final int CANCEL = 2;
		public static final int NEED_LOGIN = 4;
	}
	
	/**
	 * Created in init and registered with MSDK; queryMyInfo and queryFriendsInfo set its query
	 * state, so calling them before init throws NullPointerException.
	 */
	private MsdkCallback msdkCallback = null;
	/**
	 * Set in init; Midas pay requests are launched on it and launchPay looks up its icon resource
	 * through it.
	 */
	private Activity m_activity = null;
	private Context mContext = null;
	
	/**
	 * Credentials copied into MsdkBaseInfo during init; getAppId returns QQ_APP_ID or WX_APP_ID by
	 * login platform, and launchPay appends QQ_APP_ID to its remark.
	 */
	public static class MSDK
	{
		public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
		public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
		public static final String WX_APP_ID = "YOUR_WX_APP_ID";
		public static final String MSDK_APP_KEY = "YOUR_MSDK_APP_KEY";
	}
	
	/**
	 * OFFER_ID goes into every Midas request built here; init picks ENV_RELEASE.
	 */
	public static class Midas
	{
		public static final String OFFER_ID = "YOUR_OFFER_ID";
		public static final String ENV_TEST = "test";
		public static final String ENV_RELEASE = "release";
		public static final boolean DEBUG = false;
	}
	
	/**
	 * Order matters: MSDK is initialized with the credentials before the observer is registered
	 * and before the launch intent is handled. If the app was woken from the hall, the intent is
	 * not passed to handleCallback. Any exception from the intent step is caught, so Midas setup
	 * still runs.
	 */
	@Override
	public void init(Activity activity, Context ctx)
	{
		m_activity = activity;
		mContext = ctx;
		super.init(activity, ctx);	
		msdkCallback = new MsdkCallback(this, activity);
		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = MSDK.QQ_APP_ID;
        baseInfo.qqAppKey = MSDK.QQ_APP_KEY;
        baseInfo.wxAppId = MSDK.WX_APP_ID;
        baseInfo.msdkKey = MSDK.MSDK_APP_KEY;
        baseInfo.offerId = Midas.OFFER_ID;	
        Log.i(TAG, "====== WGPlatform.Initialized(activity, baseInfo) --- BEGIN ======");
		WGPlatform.Initialized(activity, baseInfo);
        Log.i(TAG, "====== WGPlatform.Initialized(activity, baseInfo) --- END ======");		
		WGPlatform.WGSetObserver(msdkCallback);
		try {
		    boolean isHall = WGPlatform.wakeUpFromHall(activity.getIntent());
		    if(isHall){
		    	Log.i(TAG,"LoginPlatform is Hall");
		    }else{
		    	Log.i(TAG,"LoginPlatform is not Hall");
		    	WGPlatform.handleCallback(activity.getIntent());
		    }
		}catch(Exception e){

		}
		// 初始化MIDAS SDK
		APMidasPayAPI.init(activity);
        // MIDAS环境
        APMidasPayAPI.setEnv(Midas.ENV_RELEASE);
        // MIDAS LOG是否开启
        APMidasPayAPI.setLogEnable(true);
	}
	
	// 初始化Midas
	public void initMidas()
	{
		// Builds a Midas game request from the stored login record. QQ records also need
		// WeGame.QQPLATID to match, and Weixin records WeGame.WXPLATID; other logins skip the
		// request-based Midas init.
		String offerId = Midas.OFFER_ID;
		String openId = "";
		String pf = "";
		String pfKey = "";
		String accessToken = "";
		String payToken = "";
		LoginRet loginRet = new LoginRet();
        WGPlatform.WGGetLoginRecord(loginRet);
		if (loginRet.platform == WeGame.QQPLATID)
		{		
			openId = loginRet.open_id;
			pf    = loginRet.pf;
			pfKey = loginRet.pf_key;
			// For QQ, token type 1 is the access token and type 2 the pay token; only the pay
			// token is sent as openKey.
			for (TokenRet tr : loginRet.token) {
                switch (tr.type) {
                    case 1:
                        accessToken = tr.value;
                        break;
                    case 2:
                        payToken = tr.value;
                        break;
                    default:
                        break;
                }
            }
			
			String sessionId = "openid";
			String sessionType = "kp_actoken";
			APMidasBaseRequest request = new APMidasGameRequest();
			request.offerId      = offerId;
			request.openId       = openId;
			request.openKey      = payToken;
			request.sessionId    = sessionId;
			request.sessionType  = sessionType;
			request.pf           = pf;
			request.pfKey        = pfKey;
			APMidasPayAPI.init(m_activity, request);
		}
		else if (loginRet.platform == WeGame.WXPLATID)
		{
			openId = loginRet.open_id;
			pf    = loginRet.pf;
			pfKey = loginRet.pf_key;
			// For Weixin, only token type 3 is read, and it becomes openKey.
			for (TokenRet tr : loginRet.token) {
                switch (tr.type) {
                    case 3:
                        accessToken = tr.value;
                        break;
                    default:
                        break;
                }
            }
			
			// Weixin session fields here are uin/skey, while getPayInfo uses hy_gameid/wc_actoken
			// for Weixin.
			String sessionId = "uin";
			String sessionType = "skey";
			APMidasGameRequest request = new APMidasGameRequest();
			request.offerId      = offerId;
			request.openId       = openId;
			request.openKey      = accessToken;
			request.sessionId    = sessionId;
			request.sessionType  = sessionType;
			request.pf           = pf;
			request.pfKey        = pfKey;
			APMidasPayAPI.init(m_activity, request);
		}
	}
	
	/**
	 * This overload always throws; callers must use the two-argument init.
	 */
	@Override
	public void init(Activity activity, Context ctx, String sAppID,
			String sAppToken, String sAppSecret,int orient , boolean bTest)
	{
		throw new RuntimeException("this method should not be called");
	}

	@Override
	public void login()
	{
		
	}

	@Override
	public void loginUin(String uin, String extraInfo)
	{
		
	}
	
	/**
	 * Dispatches on the OpenIDPlatform id. For example, 2 starts a QQ login and 0 logs in from
	 * local info. An unknown id, such as 3, is only logged.
	 */
	@Override
	public void loginOpenID(int openIDPlatform)
	{
		if (openIDPlatform == OpenIDPlatform.NONE)
		{
			autoLogin();
		}
		else if (openIDPlatform == OpenIDPlatform.QQ)
		{
			WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
		}
		else if (openIDPlatform == OpenIDPlatform.Weixin)
		{
			// When Weixin is not installed, login falls back to a QR code.
			if (WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin))
			{					
				WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
			}
			else 
			{
				// 没有安装微信-通过二维码登录
				WGPlatform.WGQrCodeLogin(EPlatform.ePlatform_Weixin);
			}
		}
		else
		{
			Log.e(TAG, "WSdkPlatform_OpenID::loginOpenID - Unkown Platform - " + openIDPlatform);
		}
	}
    
    /**
     * Uses the login info already stored on the device instead of choosing a platform.
     */
    private void autoLogin()
    {
    	WGPlatform.WGLoginWithLocalInfo();
    }

	@Override
	public void refreshPicData(String key)
	{
		
	}

	@Override
	public void checkCode(String codeContent, byte[] loginData) 
	{
		
	}

	@Override
	public void logout()
	{
		WGPlatform.WGLogout();
	}

	/**
	 * pf and pfKey come straight from MSDK whatever the platform. QQ uses token type 2 and session
	 * openid/kp_actoken; Weixin uses token type 3 and hy_gameid/wc_actoken. With no QQ or Weixin
	 * login, platform, sessionId, sessionType and payToken stay empty strings.
	 */
	@Override
	public WSdkPayInfo getPayInfo()
	{
		String offerId = Midas.OFFER_ID;
		String pf = WGPlatform.WGGetPf(null);
		String pfKey = WGPlatform.WGGetPfKey();
		String platform = "";
		String sessionId = "";
		String sessionType = "";
		String payToken = "";
		
		LoginRet loginRet = new LoginRet();
        WGPlatform.WGGetLoginRecord(loginRet);
        if(loginRet.platform == EPlatform.ePlatform_QQ.val())
        {
        	platform = "qq";
        	sessionId = "openid";
        	sessionType = "kp_actoken";
        	payToken = loginRet.getTokenByType(2);
        }
        else if(loginRet.platform == EPlatform.ePlatform_Weixin.val())
        {
        	platform = "weixin";
			sessionId = "hy_gameid";
			sessionType = "wc_actoken";
        	payToken = loginRet.getTokenByType(3);
        }
        
        WSdkPayInfo payInfo = new WSdkPayInfo(offerId, platform, sessionId, sessionType, payToken, pf, pfKey);
        return payInfo;
	}
	
	/**
	 * Builds a Midas month request with unusual field mapping: offerID goes to zoneId, url to
	 * serviceCode, ticket to serviceName and resID to serviceType, while offerId is always
	 * Midas.OFFER_ID. openId comes from its own login-record read; the other session fields come
	 * from getPayInfo. The result arrives through launchPayCallback.
	 */
	@Override
	public void launchPay(String ticket, String serial, String offerID
			,String url, int resID)
	{
		APMidasMonthRequest request = new APMidasMonthRequest();
		LoginRet loginRet = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginRet);
		WSdkPayInfo payInfo = getPayInfo();
		
		request.offerId      = Midas.OFFER_ID;
		request.openId       = loginRet.open_id;
		request.openKey      = payInfo.payToken;
		request.sessionId    = payInfo.sessionId;
		request.sessionType  = payInfo.sessionType;
		request.zoneId       = offerID;
		request.pf           = payInfo.pf;
		request.pfKey        = payInfo.pfKey;
		request.serviceCode  = url;
		request.serviceName  = ticket;
		request.serviceType  = resID;
		request.saveValue    = "1";
		request.remark       = "aid=mvip.youxi.inside.blsj_" + MSDK.QQ_APP_ID;
		Resources resource = m_activity.getResources();	
		// getIdentifier returns 0 when the package has no drawable named icon.
		request.resId        = resource.getIdentifier("icon", "drawable", m_activity.getPackageName());
		
		Log.i(TAG, "====== launchPay ======");
		Log.d(TAG, "offerId = " + request.offerId);
		Log.d(TAG, "openId = " + request.openId);
		Log.d(TAG, "sessionId = " + request.sessionId);
		Log.d(TAG, "sessionType = " + request.sessionType);
		Log.d(TAG, "zoneId = " + request.zoneId);
		Log.d(TAG, "pf = " + request.pf);
		Log.d(TAG, "pfKey = " + request.pfKey);
		Log.d(TAG, "serviceCode = " + request.serviceCode);
		Log.d(TAG, "serviceName = " + request.serviceName);
		Log.d(TAG, "serviceType = " + request.serviceType);
		
		APMidasPayAPI.launchPay(m_activity, request, launchPayCallback);
	}
	
	// 唤醒Midas支付中间页
	@Override
	public void recharge(String offerID, String url)
	{								
		// offerID appears only in this log line; the request uses Midas.OFFER_ID. Credentials are
		// gathered the same way as in launchPay.
		Log.d(TAG, "recharge = " + offerID + "||||" + url);
		LoginRet loginRet = new LoginRet();
		WGPlatform.WGGetLoginRecord(loginRet);
		String userId = loginRet.open_id;
		WSdkPayInfo payInfo = getPayInfo();
		String userKey = payInfo.payToken;
		String sessionId = payInfo.sessionId;
		String sessionType = payInfo.sessionType;
		String pf = payInfo.pf;
		String pfKey = payInfo.pfKey;
		// Goods requests here always use zone "1".
		String zoneId = "1";
		String tokenUrl = url;
		Resources resource = m_context.getResources();	
        int iconId = resource.getIdentifier("icon", "drawable", m_context.getPackageName());
        
        Log.d(TAG, "userId = " + userId);
        Log.d(TAG, "sessionId = " + sessionId);
        Log.d(TAG, "sessionType = " + sessionType);
        Log.d(TAG, "zoneId = " + zoneId);
        Log.d(TAG, "pf = " + pf);
        Log.d(TAG, "pfKey = " + pfKey);
        Log.d(TAG, "tokenUrl = " + tokenUrl);
        
		APMidasGoodsRequest request = new APMidasGoodsRequest();
		request.offerId      = Midas.OFFER_ID;
		request.openId       = userId;
		request.openKey      = userKey;
		request.sessionId    = sessionId;
		request.sessionType  = sessionType;
		request.zoneId       = zoneId;
		request.pf           = pf;
		request.pfKey        = pfKey;
		
		// tokenType 1 and goodsTokenUrl pass the caller's url to Midas as the goods token URL.
		request.acctType     = "common";
		request.tokenType    = 1;
		request.goodsTokenUrl = tokenUrl;
		
		
		APMidasPayAPI.launchPay(m_activity, request, launchPayCallback);
	}
	
	/**
	 * Maps the pay-service result code as PayResult describes and always sends an empty ticket to
	 * OnChargeNotify. For example, resultCode 2 gives CANCEL and resultCode 5 gives ERROR.
	 */
	private IAPPayGameServiceCallBack payCallback = new IAPPayGameServiceCallBack()
	{

		@Override
		public void PayGameServiceCallBack(APPayResponseInfo responseInfo)
		{
			String ticket = "";
			int result = PayResult.SUCCESS;
			switch(responseInfo.resultCode)
			{
			case 0:
				result = PayResult.SUCCESS;
				break;
			case 2:
				result = PayResult.CANCEL;
				break;
			default:
				result = PayResult.ERROR;
				break;
			}
			WSdkPlatformObserver.OnChargeNotify(result, ticket);
		}

		@Override
		public void PayGameNeedLogin()
		{
			WSdkPlatformObserver.OnChargeNotify(PayResult.NEED_LOGIN, "");
		}
		
	};
	
	/**
	 * Shared by launchPay and recharge; reports each outcome through OnLaunchPayNotify with a
	 * PayResult code.
	 */
	private IAPMidasPayCallBack launchPayCallback = new IAPMidasPayCallBack()
	{

		@Override
		public void MidasPayCallBack(APMidasResponse arg0)
		{
			Log.i(TAG, "====== MidasPayCallBack ======");
			int result = PayResult.SUCCESS;
			switch(arg0.resultCode)
			{
			case 0:
				result = PayResult.SUCCESS;
				Log.i(TAG, "====== MidasPayCallBack SUCCESS======");	
				break;
			case 2:
				result = PayResult.CANCEL;
				Log.i(TAG, "====== MidasPayCallBack CANCEL======");	
				break;
			default:
				result = PayResult.ERROR;
				Log.i(TAG, "====== MidasPayCallBack ERROR======");	
				break;
			}
			WSdkPlatformObserver.OnLaunchPayNotify(result);			
		}

		@Override
		public void MidasPayNeedLogin()
		{
			Log.i(TAG, "====== MidasPayCallBack NeedLogin======");	
			WSdkPlatformObserver.OnLaunchPayNotify(PayResult.NEED_LOGIN);
		}

	};

	/**
	 * Always false; login state is not tracked in this class.
	 */
	@Override
	public boolean isLogin()
	{
		return false;
	}

	@Override
	public String getUid()
	{
		return "";
	}

	@Override
	public String getNickName()
	{
		return "";
	}

	@Override
	public String getSession() {
		return "";
	}

	@Override
	public void accountMgr() 
	{
		
	}

	@Override
	public void createFloatButton()
	{
		
	}

	@Override
	public void showFloatButton(int iLoc, int iMerge, boolean bShowItem)
	{
		
	}

	@Override
	public void destroyFloatButton()
	{
		
	}

	/**
	 * Exit only tears down AndroidPay.
	 */
	@Override
	public void onExit()
	{
		AndroidPay.Destory();
	} 
	
	@Override
	public void showForum()
	{
		
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}

	@Override
	public void reportGameUser(String worldID, String gameUserID, String userLevel)
	{
		
	}
	
	/**
	 * Repeats the hall check from init for intents that arrive later. A null intent skips
	 * everything, including super.onNewIntent, and exceptions are caught.
	 */
	@Override
	public void onNewIntent(Intent intent){
        if(intent != null){
        	try{
            super.onNewIntent(intent);
            boolean isHall = WGPlatform.wakeUpFromHall(intent);
            if(isHall){
            	Log.d(TAG,"LoginPlatform is Hall");
            }else{
            	Log.d(TAG,"LoginPlatform is not Hall");
            	WGPlatform.handleCallback(intent);
            }
        	}catch (Exception e){

        	}
        }
    }

    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    private boolean isExternalStorageWritable(){
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Prefers the app's external files directory. getExternalFilesDir can return null even when
     * storage is mounted, so the internal files directory is the fallback.
     */
    private String getAppPrivateDir(){
        File targetFile = null;
        if (isExternalStorageWritable()){
            targetFile = m_context.getExternalFilesDir(null);
        }

        if (targetFile == null) {
            targetFile = m_context.getFilesDir();
        }
        return targetFile.getAbsolutePath();
    }

    // 将图标资源复制到私有目录下的 icon.png（已存在则跳过）
    private boolean checkIconExistence() {
        boolean isOK = true;
        File folder = new File(getAppPrivateDir());
        File f = new File(folder, "icon.png");
        // An existing icon.png is kept as it is, so a changed icon resource is not recopied. False
        // is returned only when copying throws IOException; the partial file is then removed.
        if (!f.exists()) {
            InputStream is = null;
            OutputStream os = null;
            try {
                Resources resource = m_context.getResources();
                int iconId = resource.getIdentifier("icon", "drawable", m_context.getPackageName());
                is = m_context.getResources().openRawResource(iconId);
                os = new FileOutputStream(f);
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                os.write(buffer);
                is.close();
                os.close();
            } catch (IOException e) {
                Log.w(TAG, "Error writing " + f, e);
                try {
                    if (is != null) is.close();
                    if (os != null) os.close();
                } catch (IOException ignored) {
                }
                f.delete();
                isOK = false;
            }
        }
        return isOK;
    }

    /**
     * scene and imageDataLength are parsed with Integer.parseInt, so a non-numeric string throws
     * NumberFormatException before anything is sent. Nothing is sent when the login record is
     * neither QQ nor Weixin.
     */
    @Override
    public void share(String scene,String title,String description,String url,String mediaTagName,final String imageData,final String imageDataLength)
    {
        LoginRet ret = new LoginRet();
        WGPlatform.WGGetLoginRecord(ret);

        int sceneType = Integer.parseInt(scene);
        int imageDataLengthInt = Integer.parseInt(imageDataLength);

        if(ret.platform == EPlatform.ePlatform_QQ.val()){
            eQQScene qqSceneType = eQQScene.QQScene_Session;
            // Scene 2 gives a QQ chat session and 1 gives QZone; any other value keeps the Session
            // default.
            if(sceneType == WSdkPlatform_OpenID.ShareSceneType.QQ_FRIEND){
                qqSceneType = eQQScene.QQScene_Session;
            }else if(sceneType == WSdkPlatform_OpenID.ShareSceneType.QQ_ZONE){
                qqSceneType = eQQScene.QQScene_QZone;
            }
            String imagePath = "";
            // If the icon copy fails, an empty path is sent; the length argument is the path
            // string's length, not an image size.
            if(checkIconExistence()){
                imagePath = getAppPrivateDir()+"/icon.png";
            }
            WGPlatform.WGSendToQQ(qqSceneType,title,description,url,imagePath,imagePath.length());
        }else if(ret.platform == EPlatform.ePlatform_Weixin.val()){
            Bitmap bitmap;
            Resources resource = m_context.getResources();
            // The Weixin branch ignores scene and shares with a thumbnail built from the icon
            // drawable, with the status drawable as backup.
            int id_icon = resource.getIdentifier("icon", "drawable", m_context.getPackageName());
            int id_status = resource.getIdentifier("status", "drawable", m_context.getPackageName());
            bitmap = BitmapFactory.decodeResource(m_context.getResources(), id_icon);
            Log.d(TAG,String.format("Bitmap thumb id_icon getWidth: %d   getHeight: %d",bitmap.getWidth(),bitmap.getHeight()));
            // 缩略图超过 96*96 像素时改用 status 图
            if (bitmap.getWidth() * bitmap.getHeight() > 96 * 96) {
                bitmap = BitmapFactory.decodeResource(m_context.getResources(), id_status);
                Log.d(TAG,String.format("Bitmap thumb id_status getWidth: %d   getHeight: %d",bitmap.getWidth(),bitmap.getHeight()));
            }
            byte[] userData = CommonUtil.bitmap2Bytes(bitmap);
            WGPlatform.WGSendToWeixin(title,description,mediaTagName,userData,userData.length,"");
        }
    }

    @Override
    public void sharePhoto(String scene, String mediaTagName, String filePath, String imageDataLength)
    {
        LoginRet ret = new LoginRet();
        WGPlatform.WGGetLoginRecord(ret);
        // The scene and length strings must be numeric, as in share; fileDataLength is only
        // parsed.
        int sceneType = Integer.parseInt(scene);
        int fileDataLength = Integer.parseInt(imageDataLength);
        if(ret.platform == EPlatform.ePlatform_QQ.val()){
            eQQScene qqSceneType = eQQScene.QQScene_Session;
            if(sceneType == WSdkPlatform_OpenID.ShareSceneType.QQ_FRIEND){
                qqSceneType = eQQScene.QQScene_Session;
            }else if(sceneType == WSdkPlatform_OpenID.ShareSceneType.QQ_ZONE){
                qqSceneType = eQQScene.QQScene_QZone;
            }
            // QQ takes the file path directly, while Weixin needs the decoded image bytes.
            WGPlatform.WGSendToQQWithPhoto(qqSceneType,filePath);
        }else if(ret.platform == EPlatform.ePlatform_Weixin.val()){
            eWechatScene weixinSceneType = eWechatScene.WechatScene_Session;
            // Scene 0 gives a Weixin chat session and 1 gives Timeline; other values stay on
            // Session.
            if(sceneType == WSdkPlatform_OpenID.ShareSceneType.WEIXIN_FRIEND){
                weixinSceneType = eWechatScene.WechatScene_Session;
            }else if(sceneType == WSdkPlatform_OpenID.ShareSceneType.WEIXIN_MOMENTS){
                weixinSceneType = eWechatScene.WechatScene_Timeline ;
            }
            Bitmap bitmap;
            bitmap = BitmapFactory.decodeFile(filePath);
            byte[] userData = CommonUtil.bitmap2Bytes(bitmap);
            WGPlatform.WGSendToWeixinWithPhoto(weixinSceneType,mediaTagName,userData,userData.length,"\ufffd\ufffd\u04bb\ufffd\ufffd","WECHAT_SNS_JUMP_APP");
        }
    }

    @Override
    public void refreshWeixinToken()
    {

    }

    @Override
    public void queryMyInfo()
    {
        // The query state is set before the request goes out. With no QQ or Weixin login, the
        // observer gets 0 and an empty WSdkPersonInfo at once, without contacting MSDK.
        msdkCallback.setQueryState(MsdkCallback.QueryState.MY_INFO);
        LoginRet ret = new LoginRet();
        WGPlatform.WGGetLoginRecord(ret);
        if(ret.platform == EPlatform.ePlatform_QQ.val()){
            WGPlatform.WGQueryQQMyInfo();
        }else if(ret.platform == EPlatform.ePlatform_Weixin.val()){
            WGPlatform.WGQueryWXMyInfo();
        }else{
            WSdkPlatformObserver.onRelationNotify(0, new WSdkPersonInfo());
        }
    }
    
    @Override
    public void queryFriendsInfo()
    {
        // Same flow as queryMyInfo, but for game friends.
        msdkCallback.setQueryState(MsdkCallback.QueryState.FRIENDS_INFO);
        LoginRet ret = new LoginRet();
        WGPlatform.WGGetLoginRecord(ret);
        if(ret.platform == EPlatform.ePlatform_QQ.val()){
            WGPlatform.WGQueryQQGameFriendsInfo();
        }else if(ret.platform == EPlatform.ePlatform_Weixin.val()){
            WGPlatform.WGQueryWXGameFriendsInfo();
        }else{
            WSdkPlatformObserver.onRelationNotify(0, new WSdkPersonInfo());
        }
    }


	@Override
	public String getChannelId()
	{
		return WGPlatform.WGGetChannelId();
	}

	/**
	 * Returns an empty string when the stored login is neither QQ nor Weixin.
	 */
	@Override
	public String getAppId()
	{
		LoginRet loginRet = new LoginRet();
        WGPlatform.WGGetLoginRecord(loginRet);
        String appId = "";
		if (loginRet.platform == EPlatform.ePlatform_QQ.val())
		{
			appId = MSDK.QQ_APP_ID;
		}
		else if (loginRet.platform == EPlatform.ePlatform_Weixin.val())
		{
			appId = MSDK.WX_APP_ID;
		}       
        return appId;
	}

	/**
	 * NONE and unknown ids return false without querying MSDK.
	 */
	@Override
	public boolean isPlatformInstalled(int platform_id)
	{
		if (platform_id == OpenIDPlatform.QQ)
		{
			return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_QQ);
		}
		else if (platform_id == OpenIDPlatform.Weixin)
		{
			return WGPlatform.WGIsPlatformInstalled(EPlatform.ePlatform_Weixin);
		}
		return false;
	}
	
	/**
	 * Passes share_info to MSDK and returns its result unchanged.
	 */
	@Override
	public boolean SwitchUser(boolean share_info)
	{
		return WGPlatform.WGSwitchUser(share_info);
	}

}
