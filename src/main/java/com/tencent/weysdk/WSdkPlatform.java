/*
 * Provides a singleton facade that forwards game calls to one channel-specific WSdkPlatform_Comm
 * implementation, chosen by an integer platform id. Most public WSdk* methods pack their arguments
 * into a Message and post it to a Handler on the main looper. The arguments travel as an Object[]
 * in obj, as ints in arg1 and arg2, or as a Bundle for sharing. The Handler's switch then unpacks
 * them in the matching *_MainThread method and calls the implementation. Getters, lifecycle hooks
 * and a few other methods call the implementation directly on the caller's thread and return
 * defaults when none is set. init_wsdk must run first, because it stores the Context and Activity
 * and creates the Handler that every posting method uses; the channel implementation itself is
 * created later, when the init message is handled.
 */
package com.tencent.weysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tencent.ICLib.IgnoreAction;
import com.tencent.ICLib.InterCallAgent;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.stat.StatGameUser;
import com.tencent.stat.StatService;

/**
 * SDK对外接口实现类
 */

public class WSdkPlatform {
	private static final String TAG = "WSdkPlatform";
	
	/**
	 * Channel ids passed as nPlatform to WSdkPlatformInit. ePlatform_None (0) means no channel has
	 * been picked, and it is the only stored value that lets an init message load an
	 * implementation. Each id with a branch in WSdkPlatformInit_MainThread maps to a class loaded
	 * there by name, and that name need not match the constant: ePlatform_AZ (6) loads
	 * WSdkPlatform_Anzhi.
	 */
	public static final int ePlatform_None = 0;
	public static final int ePlatform_Duoku = 1;
	public static final int ePlatform_Mi = 2;
	public static final int ePlatform_Uc = 3;
	public static final int ePlatform_QQ = 4;
	public static final int ePlatform_DJ = 5;
	public static final int ePlatform_AZ = 6;
	public static final int ePlatform_OPPO = 7;
	public static final int ePlatform_GFAN = 8;
	public static final int ePlatform_Lenovo = 9;
	public static final int ePlatform_Vivo = 10;
	public static final int ePlatform_Ks = 11;
	public static final int ePlatform_Mzw = 12;
	public static final int ePlatform_91 = 13;
	public static final int ePlatform_UNI = 14;
	public static final int ePlatform_AMIGO = 15;
	public static final int ePlatform_PP = 16;
	public static final int ePlatform_OpenID = 17;
	public static final int ePlatform_Korea_Efun = 18;
	public static final int ePlatform_Yyh = 19;
	
	/**
	 * Gates WSdkPlatformInit_MainThread, which acts only while this is ePlatform_None. Once
	 * setPlatform or an earlier init message sets a nonzero id, further init messages do nothing.
	 */
	private int m_nPlatform=ePlatform_None;
	
	/**
	 * Null until setPlatform or a successful init message sets it. Every forwarding method checks
	 * it for null and then does nothing or returns a default, so calls made before init completes
	 * are dropped without any error.
	 */
	private WSdkPlatform_Comm m_WSdkPlatform = null;
	private Context m_context;
	private Activity m_activity;
	/**
	 * Null until init_wsdk runs initHandler, so any posting method called earlier throws
	 * NullPointerException.
	 */
	private Handler m_Handler;
	
	/**
	 * Created on the first getInstance call; all callers then share this one object and its state.
	 */
	public static WSdkPlatform s_instance = null;

	public static WSdkPlatform getInstance(){
		if (s_instance == null) {
			s_instance = new WSdkPlatform();
		}
		return s_instance;
	}
	
	/**
	 * Sets the id and implementation directly, bypassing the lookup by class name. With a nonzero
	 * id, later WSdkPlatformInit messages are ignored, so this class never calls init on the
	 * passed implementation. With ePlatform_None, the next init message still runs and may replace
	 * it.
	 */
	public void setPlatform(int platform, WSdkPlatform_Comm commimpl){
		m_nPlatform = platform;
		m_WSdkPlatform = commimpl;
	}
	
	/**
	 * Stores the Context used by the statistics, push and InterCallAgent calls and the Activity
	 * later handed to the implementation's init. It then creates the main-thread Handler, so it
	 * must precede every posting method.
	 */
	public void init_wsdk(Context c, Activity a){
		Log.d("weysdk","init_wsdk");
		m_context = c;
		m_activity = a;
		initHandler();
	}
	
	//注册信鸽推送
	public void init_xg(String account){
		// Registers with the application context derived from m_context, so init_wsdk must already
		// have run or this throws NullPointerException.
		XGPushManager.registerPush(m_context.getApplicationContext(), account);
	}
	
	//各接口通过消息转到主线程执行
	private void initHandler()
	{
		// Bound to the main looper, so handleMessage runs on the UI thread whichever thread sent
		// the message. Messages are handled one at a time in send order, so a login posted right
		// after init runs after the implementation has been created.
		m_Handler = new Handler(Looper.getMainLooper()){  
            public void handleMessage(Message message){  
            	// eMessage_WSdkStartMTA and eMessage_WSdkGetPayInfo have no case here and fall to
            	// default, which drops the message.
            	switch(message.what){
                case eMessage_WSdkInit:
                	WSdkPlatformInit_MainThread(message);
                    break; 
                case eMessage_WSdkLogin:
                	WSdkLogin_MainThread(message);
                    break;
                case eMessage_WSdkLogout:   
                	WSdkLogout_MainThread(message);
                    break;
                case eMessage_WSdkRecharge:   
                	WSdkRecharge_MainThread(message);
                    break;
                case eMessage_WSdkAccountMgr:   
                	WSdkAccountMgr_MainThread(message);
                    break;
                case eMessage_WSdkCreateFloatButton:
                	WSdkCreateFloatButton_MainThread(message);
                    break;
                case eMessage_WSdkShowFloatButton:
                	WSdkShowFloatButton_MainThread(message);
                    break;
                case eMessage_WSdkReportQQ:
                	WSdkReportQQ_MainThread(message);
                    break;
                case eMessage_WSdkReportGameUser:
                	WSdkReportGameUser_MainThread(message);
                    break;
                case eMessage_WSdkLoginUin:
                	WSdkLoginUin_MainThread(message);
                	break;
                case eMessage_WSdkRefreshPicData:
                	WSdkRefreshPicData_MainThread(message);
                	break;
                case eMessage_WSdkCheckCode:
                	WSdkCheckCode_MainThread(message);
                	break;
                case eMessage_WSdkStartInMobi:
                	WSdkStartInMobi_MainThread(message);
                	break;
				case eMessage_WSdkInitInnerCall:
					WSdkInitInnerCall_MainThread(message);
					break;
				case eMessage_WSdkICShowList:
					WSdkICShowList_MainThread(message);
					break;
				case eMessage_WSdkShowForum:
					WSdkShowForum_MainThread(message);
					break;
				case eMessage_WSdkLoginOpenID:
					WSdkLoginOpenID_MainThread(message);
					break;
				case eMessage_WSdkShare:
					WSdkShare_MainThread(message);
					break;
				case eMessage_WSdkSharePhoto:
					WSdkSharePhoto_MainThread(message);
					break;
				case eMessage_WSdkRefreshWXToken:
					WSdkRefreshWeixinToken_MainThread(message);
					break;
				case eMessage_WSdkQueryMyInfo:
					WSdkQueryMyInfo_MainThread(message);
					break;
				case eMessage_WSdkQueryFriendsInfo:
					WSdkQueryFriendsInfo_MainThread(message);
					break;
				case eMessage_WSdklaunchPay:
					WSdklaunchPay_MainThread(message);
					break;
                default:   
                	break;   
                }   
            }   
        };
	}
	
	private void WSdkPlatformInit_MainThread(Message message)
	{
		Log.d("weysdk","WSdkPlatformInit_MainThread");
		// Only an init message that arrives while no id is set takes effect; a second call with a
		// different id is ignored rather than switching channels.
		if(m_nPlatform == ePlatform_None)
		{
			// The id is stored before the class is loaded; if loading fails it is cleared again, so
			// a later init message can retry.
			m_nPlatform = message.arg1;
			
			// arg2 carries the orientation and obj an Object[] in the order built by
			// WSdkPlatformInit: appid, appKey, videokey, bDebug. Changing that order on one side
			// only breaks the casts here.
			int nScreenOrientation = message.arg2;
			Object[] data = (Object[])message.obj;
			String appid	=	(String)data[0];
			String appkey	=	(String)data[1];
			String videokey	=	(String)data[2];
			Boolean bDebug = (Boolean)data[3];
			// Classes are looked up by name at runtime, so only the selected channel's class has
			// to be in the build. A missing class or failing constructor is caught and printed,
			// which leaves m_WSdkPlatform unchanged and clears the id. Ids with no branch here, such
			// as ePlatform_PP or ePlatform_Korea_Efun, also leave it unchanged.
			try{
				if(m_nPlatform == ePlatform_Duoku)
				{
					// newInstance needs a public no-argument constructor. The cast throws
					// ClassCastException if the class is not a WSdkPlatform_Comm, and the catch
					// below handles that as well.
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Duoku").newInstance();
				}
				else if(m_nPlatform == ePlatform_Mi)
				{
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Mi").newInstance();
				}
				else if(m_nPlatform == ePlatform_Uc)
				{
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Uc").newInstance();
				}
				else if(m_nPlatform == ePlatform_QQ)
				{
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_QQ").newInstance();
				}
				else if(m_nPlatform == ePlatform_DJ)
				{
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_DJ").newInstance();
				}
				else if(m_nPlatform == ePlatform_AZ)
				{
					// The class name differs from the constant here (AZ to Anzhi), as with GFan
					// and Amigo below. These strings are checked only at runtime, so renaming a
					// class without updating its string lands in the catch.
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Anzhi").newInstance();
				}
				else if(m_nPlatform == ePlatform_OPPO)
				{
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Oppo").newInstance();
				}
				else if(m_nPlatform == ePlatform_GFAN)
				{
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_GFan").newInstance();
				}
				else if(m_nPlatform == ePlatform_Lenovo){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Lenovo").newInstance();
				}
				else if(m_nPlatform == ePlatform_Vivo){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Vivo").newInstance();
				}
				else if(m_nPlatform == ePlatform_Ks){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Ks").newInstance();
				}
				else if(m_nPlatform == ePlatform_Mzw){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Mzw").newInstance();
				}
				else if(m_nPlatform == ePlatform_91){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_91").newInstance();
				}
				else if(m_nPlatform == ePlatform_UNI){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_UNI").newInstance();
				}
				else if(m_nPlatform == ePlatform_AMIGO){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Amigo").newInstance();
				}
				else if(m_nPlatform == ePlatform_OpenID){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_OpenID").newInstance();
				}
				else if(m_nPlatform == ePlatform_Yyh){
					m_WSdkPlatform = (WSdkPlatform_Comm)Class.forName("com.tencent.weysdk.WSdkPlatform_Yyh").newInstance();
				}
				
			}catch(Exception e){
				e.printStackTrace();
				m_nPlatform = ePlatform_None;
			}
			// Runs even when this call loaded no class, so an implementation set earlier through
			// setPlatform receives init here. Example: arg1 = 16 (ePlatform_PP) has no branch and
			// throws nothing. m_nPlatform stays 16 and blocks later init messages, and init is
			// called only if m_WSdkPlatform was already set.
			if(m_WSdkPlatform != null)
			{
				m_WSdkPlatform.init(m_activity, m_context, appid, appkey, videokey,
						nScreenOrientation, bDebug);
			}
		}
	}
	
	/**
	 * Returns right after posting; the implementation is created and initialized later on the main
	 * thread. Until then WSdkIsLogin returns false and WSdkGetUid returns an empty string.
	 */
	public void WSdkPlatformInit(int nPlatform, String appid, String appKey, String videokey, 
			int nScreenOrientation, boolean bDebug)
	{
		Message ms = new Message();  
	    ms.what = WSdkPlatform.eMessage_WSdkInit;
	    // bDebug is autoboxed to Boolean to fit in the Object[], and the handler reads it back
	    // from index 3.
	    Object[] data = {appid, appKey, videokey, bDebug};
	    ms.obj = data;
	    ms.arg1 = nPlatform;
	    ms.arg2 = nScreenOrientation;
	    m_Handler.sendMessage(ms);
	}
	
	
	private void WSdkLogin_MainThread(Message message)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.login();
		}
	}
	
	public void WSdkLogin()
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkLogin;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkLoginOpenID_MainThread(Message message){
		// arg1 carries the id given to WSdkLoginOpenID; it goes to loginOpenID as it is and is
		// separate from m_nPlatform.
		int platform = message.arg1;
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.loginOpenID(platform);
		}
	}
	
	public void WSdkLoginOpenID(int platform_id){
		Message message = new Message();
		message.what = WSdkPlatform.eMessage_WSdkLoginOpenID;
		message.arg1 = platform_id;
		m_Handler.sendMessage(message);
	}
	
	
	/**
	 * Runs on the caller's thread rather than through the Handler. With no implementation it
	 * returns a newly built WSdkPayInfo on each call instead of null.
	 */
	public WSdkPayInfo WSdkGetPayInfo(){
		if(m_WSdkPlatform != null)
		{
			return m_WSdkPlatform.getPayInfo();
		}
		return new WSdkPayInfo();
	}
	
	private void WSdkLogout_MainThread(Message message)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.logout();
		}
	}
	
	public void WSdkLogout()
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkLogout;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkRecharge_MainThread(Message message)
	{
		Object[] data = (Object[])message.obj;
		String productid	=	(String)data[0];
		String productname	=	(String)data[1];
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.recharge(productid, productname);
		}
	}
	
	public void WSdkRecharge(String productid, String productname)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkRecharge;
		Object[] data = {productid, productname};
	    ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	
	private void WSdklaunchPay_MainThread(Message message)
	{
		// The four strings come from obj in the order openid, openkey, zoneid, pf, and the
		// platform value from arg1, exactly as WSdklaunchPay packs them.
		Object[] data = (Object[])message.obj;
		String  openid = (String)data[0];
		String  openkey = (String)data[1];
		String  zoneid = (String)data[2];
		String  pf = (String)data[3];
		int platform = message.arg1;
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.launchPay(openid, openkey, zoneid, pf, platform);
		}
	}
	
	public void WSdklaunchPay(String  openid, String  openkey, 
			String  zoneid, String  pf, int  platform)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdklaunchPay;
		Object[] data = {openid, openkey, zoneid, pf};
	    ms.obj = data;
	    ms.arg1 = platform;
		m_Handler.sendMessage(ms);
	}
	
	
	/**
	 * Synchronous getters like this one read the implementation on the calling thread and fall
	 * back to false or an empty string when none is set. Callers therefore cannot tell an
	 * uninitialized SDK from a logged-out or empty result.
	 */
	public boolean WSdkIsLogin()
	{
		boolean bLogin = false;
		if(m_WSdkPlatform != null)
		{
			bLogin = m_WSdkPlatform.isLogin();
		}
		return bLogin;
	}
	
	public String WSdkGetUid()
	{
		String uid = "";
		if(m_WSdkPlatform != null)
		{
			uid = m_WSdkPlatform.getUid();
		}
		return uid;
	}

	public String WSdkGetNickName(){
		if(m_WSdkPlatform != null){
			return m_WSdkPlatform.getNickName();
		}
		return "";
	}
						
	public String WSdkGetSession()
	{
		String session = "";
		if(m_WSdkPlatform != null)
		{
			session = m_WSdkPlatform.getSession();
		}
		return session;
	}
	
	private void WSdkAccountMgr_MainThread(Message message)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.accountMgr();
		}
	}
	
	public void WSdkAccountMgr()
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkAccountMgr;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkCreateFloatButton_MainThread(Message message)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.createFloatButton();
		}
	}
	
	public void WSdkCreateFloatButton()
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkCreateFloatButton;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkShowFloatButton_MainThread(Message message)
	{
		// x and y were autoboxed to Integer and bShow to Boolean in WSdkShowFloatButton. The casts
		// unbox them, so the array order must stay x, y, bShow.
		Object[] data = (Object[])message.obj;
		int x	=	(Integer)data[0];
		int y	=	(Integer)data[1];
		boolean bShow	=	(Boolean)data[2];
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.showFloatButton(x, y, bShow);
		}
	}
	
	public void WSdkShowFloatButton(int x, int y, boolean bShow)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkShowFloatButton;
		Object[] data = {x, y, bShow};
	    ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	/**
	 * Destroying calls the implementation directly instead of posting a message. Called on the
	 * main thread while create or show messages are still queued, it runs before them.
	 */
	public void WSdkDestroyFloatButton()
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.destroyFloatButton();
		}
	}
	
	private void WSdkStartMTA_MainThread(Message message)
	{
	}
	
	public void WSdkStartMTA(String appid, String eid)
	{
	}
	
	private void WSdkReportQQ_MainThread(Message message)
	{
		Object[] data = (Object[])message.obj;
		String qqnum = (String)data[0];
		
		// Reports through StatService with m_context and needs no channel implementation, so it
		// runs even when none is set.
		StatService.reportQQ(m_context, qqnum);
	}
	
	public void WSdkReportQQ(String qqnum)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkReportQQ;
		Object[] data = {qqnum};
	    ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkReportGameUser_MainThread(Message message)
	{
		Object[] data = (Object[])message.obj;
		String worldName = (String)data[0];
		String account = (String)data[1];
		String level = (String)data[2];
		StatGameUser gameUser = new StatGameUser();
		gameUser.setWorldName(worldName);
		gameUser.setAccount(account);
		gameUser.setLevel(level);
		// The statistics report is always sent first. The implementation then receives the same
		// worldName, account and level only if one is set.
		StatService.reportGameUser(m_context, gameUser);
		
        if(m_WSdkPlatform != null)
        {
        	m_WSdkPlatform.reportGameUser(worldName, account, level);
        }
	}
	
	public void WSdkReportGameUser(String worldName, String account, String level)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkReportGameUser;
		Object[] data = {worldName, account, level};
	    ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	/**
	 * Calls the implementation on the caller's thread, as do WSdkOnActivityResult and
	 * WSdkOnNewIntent below.
	 */
	public void  WSdkExit()
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.onExit();
		}
	}
	
	
	private void WSdkLoginUin_MainThread(Message message)
	{
		Object[] data = (Object[])message.obj;
		String uin	=	(String)data[0];
		String pwd	=	(String)data[1];
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.loginUin(uin, pwd);
		}
	}
	
	public void WSdkLoginUin(String uin, String pwd)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkLoginUin;
		Object[] data = {uin, pwd};
	    ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkRefreshPicData_MainThread(Message message)
	{
		Object[] data = (Object[])message.obj;
		String uin	=	(String)data[0];
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.refreshPicData(uin);
		}
	}
	
	public void WSdkRefreshPicData(String uin)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkRefreshPicData;
		Object[] data = {uin};
    	ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkCheckCode_MainThread(Message message)
	{
		Object[] data = (Object[])message.obj;
		String uin	=	(String)data[0];
		// The array travels by reference inside the Object[], so changes the caller makes to it
		// before the message is handled are seen here.
		byte[] code	=	(byte[])data[1];
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.checkCode(uin, code);
		}
	}
	
	public void WSdkCheckCode(String uin, byte[] code)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkCheckCode;
		Object[] data = {uin, code};
	    ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	//for in mobi tracker 
	private void WSdkStartInMobi_MainThread(Message message)
	{
		// Only logs a warning; the appid packed by WSdkStartInMobi is never read.
		Log.w(TAG, "WSdkStartInMobi - InMobi obsoleted!");
	}
	
	public void WSdkStartInMobi(String appid)
	{
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkStartInMobi;
		Object[] data = {appid};
	    ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkInitInnerCall_MainThread(Message message){
		Object[] data = (Object[])message.obj;
		String appname	=	(String)data[0];
		Boolean bDebug	=	(Boolean)data[1];
		// Comparing the Boolean unboxes it. This method only ever sets the static flag to true and
		// never clears it, so it stays set once any call passes true.
		if(bDebug == true){
			InterCallAgent._useDebugServer = true;
		}
		// Needs m_context from init_wsdk. The flag above is set before sharedInstance and
		// prepareList are called.
		InterCallAgent.sharedInstance(m_context).prepareList(appname);
	}
	
	public void WSdkInitInnerCall(String appname, boolean bDebug){
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkInitInnerCall;
		Object[] data = {appname, bDebug};
    	ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkICShowList_MainThread(Message message){
		Object[] data = (Object[])message.obj;
		String appname = (String)data[0];
		String curtUid = (String)data[1];
		
		// The ignore callback only writes a debug log line and takes no other action.
		IgnoreAction action = new IgnoreAction(){
			@Override
			public void ignoreAction(){
				Log.d("ICDebug", "Demo ignoreAction triggered!");
			}
		};
		
		InterCallAgent.sharedInstance(m_context).showList(m_context, appname, curtUid, action);
	}
	
	public void WSdkICShowList(String appName, String curtUid){
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkICShowList;
		Object[] data = {appName, curtUid};
    	ms.obj = data;
		m_Handler.sendMessage(ms);
	}
	
	private void WSdkShowForum_MainThread(Message message){
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.showForum();
		}
	}
	
	public void WSdkShowForum(){
		Message ms = new Message();
		ms.what = WSdkPlatform.eMessage_WSdkShowForum;
		m_Handler.sendMessage(ms);
	}
	
	/**
	 * Message codes dispatched by handleMessage on what alone, so each value must stay distinct.
	 */
	public static final int eMessage_WSdkInit = 0;
	public static final int eMessage_WSdkLogin = 1;
	public static final int eMessage_WSdkLogout = 2;
	public static final int eMessage_WSdkRecharge = 3;
	public static final int eMessage_WSdkAccountMgr = 4;
	public static final int eMessage_WSdkCreateFloatButton = 5;
	public static final int eMessage_WSdkShowFloatButton = 6;
	public static final int eMessage_WSdkStartMTA = 7;
	public static final int eMessage_WSdkReportQQ = 8;
	public static final int eMessage_WSdkReportGameUser = 9;
	public static final int eMessage_WSdkLoginUin = 10;
	public static final int eMessage_WSdkRefreshPicData = 11;
	public static final int eMessage_WSdkCheckCode = 12;
	public static final int eMessage_WSdkStartInMobi = 13;
	public static final int eMessage_WSdkInitInnerCall = 14;
	public static final int eMessage_WSdkICShowList = 15;
	public static final int eMessage_WSdkShowForum = 16;
	public static final int eMessage_WSdkLoginOpenID = 17;
	public static final int eMessage_WSdkGetPayInfo = 18;
	public static final int eMessage_WSdkShare = 19;
	public static final int eMessage_WSdkSharePhoto = 20;
	public static final int eMessage_WSdkRefreshWXToken = 21;
	public static final int eMessage_WSdkQueryMyInfo = 22;
	public static final int eMessage_WSdkQueryFriendsInfo = 23;
	public static final int eMessage_WSdklaunchPay = 24;

	public void WSdkOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public void WSdkOnNewIntent(Intent intent)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.onNewIntent(intent);
		}
	}
	
	/**
	 * Joins device id, subscriber id and SIM serial with no separator, on the caller's thread, and
	 * needs m_context set. String.valueOf turns a null result into the text null: if
	 * getSubscriberId returns null, the middle part is those four letters. Any exception, such as
	 * a missing permission, is rethrown wrapped in RuntimeException.
	 */
	public String WSdkGetIdentify(){
		try{
			TelephonyManager telephonyManager = (TelephonyManager)m_context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = String.valueOf(telephonyManager.getDeviceId());
			String imsi = String.valueOf(telephonyManager.getSubscriberId());
			String iccid = String.valueOf(telephonyManager.getSimSerialNumber());
			return  imei + imsi +iccid;
		}
		catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	
	private void WSdkShare_MainThread(Message message)
	{
		// Fields travel in a Bundle keyed by strings instead of an Object[]. Each key read here
		// must match the one WSdkShare writes, and a missing key yields null.
		Bundle b = message.getData();
		
		String scene = b.getString("scene");
		String title = b.getString("title");
		String description = b.getString("description");
		String url = b.getString("url");
		String mediaTag = b.getString("media_tag");
		
        // Both image fields are strings, the length included, and are passed on without parsing.
        String imgData = b.getString("image_data");
        String imgDataLength = b.getString("image_data_length");

		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.share(scene, title, description, url, 
					mediaTag, imgData, imgDataLength);
		}
	}

	
	public void WSdkShare(String scene, String title, String description, String url, String mediaTag,
			String imageData, String imageDataLength)
	{
		Message message = new Message();
		message.what = WSdkPlatform.eMessage_WSdkShare;
		
        Bundle b = new Bundle();
        b.putString("scene", scene);
        b.putString("title", title);
        b.putString("description", description);
        b.putString("url", url);
        b.putString("media_tag", mediaTag);
        b.putString("image_data", imageData);
        b.putString("image_data_length", imageDataLength);
        message.setData(b);
		
		m_Handler.sendMessage(message);
	}
	


	
	private void WSdkSharePhoto_MainThread(Message message)
	{
		// Reads the same keys that WSdkSharePhoto writes: scene, media_tag, image_data and
		// image_data_length.
		Bundle b = message.getData();
		
		String scene = b.getString("scene");
		String mediaTag = b.getString("media_tag");
		
        String imgData = b.getString("image_data");
        String imgDataLength = b.getString("image_data_length");

		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.sharePhoto(scene, mediaTag, imgData, imgDataLength);
		}
	}
	

	public void WSdkSharePhoto(String scene, String mediaTag,
			String imageData, String imageDataLength)
	{
		Message message = new Message();
		message.what = WSdkPlatform.eMessage_WSdkSharePhoto;
		
        Bundle b = new Bundle();
        b.putString("scene", scene);
        b.putString("media_tag", mediaTag);
        b.putString("image_data", imageData);
        b.putString("image_data_length", imageDataLength);
        message.setData(b);
		
		m_Handler.sendMessage(message);
	}
	
	
	private void WSdkRefreshWeixinToken_MainThread(Message message)
	{

		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.refreshWeixinToken();
		}		
	}
	
	public void WSdkRefreshWeixinToken()
	{
		Message message = new Message();
		message.what = WSdkPlatform.eMessage_WSdkRefreshWXToken;

		m_Handler.sendMessage(message);
	}
	
	
	

	private void WSdkQueryMyInfo_MainThread(Message message)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.queryMyInfo();
		}		
	}
	
	public void WSdkQueryMyInfo()
	{
		Message message = new Message();
		message.what = WSdkPlatform.eMessage_WSdkQueryMyInfo;
		m_Handler.sendMessage(message);
	}
	
	
	

	private void WSdkQueryFriendsInfo_MainThread(Message message)
	{
		if(m_WSdkPlatform != null)
		{
			m_WSdkPlatform.queryFriendsInfo();
		}		
	}
	
	public void WSdkQueryFriendsInfo()
	{
		Message message = new Message();
		message.what = WSdkPlatform.eMessage_WSdkQueryFriendsInfo;
		m_Handler.sendMessage(message);
	}
	
	public String WSdkGetChannelId()
	{
        String channelId = "";
		if(m_WSdkPlatform != null)
		{
			channelId = m_WSdkPlatform.getChannelId();
		}
		return channelId;
	}
	
	public String WSdkGetAppId()
	{
        String appId = "";
		if(m_WSdkPlatform != null)
		{
			appId = m_WSdkPlatform.getAppId();
		}

		return appId;
	}
	
	/**
	 * channelId is passed straight to the implementation and is not compared with m_nPlatform.
	 */
	public boolean WSdkIsPlatformInstalled(int channelId){
		boolean isInstalled = false;
		if(m_WSdkPlatform != null)
		{
			isInstalled = m_WSdkPlatform.isPlatformInstalled(channelId);
		}
		return isInstalled;
	}
	
	/**
	 * Returns false both when no implementation is set and when SwitchUser reports failure, so
	 * callers cannot tell the two apart.
	 */
	public boolean WSdkSwitchUser(boolean changeAccount)
	{
		boolean isSuccess = false;
		if(m_WSdkPlatform != null)
		{
			isSuccess = m_WSdkPlatform.SwitchUser(changeAccount);
		}

		return isSuccess;
	}
}
