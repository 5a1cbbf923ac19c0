/*
 * Entry activity that fills in the base AnI2dActivity settings and storage paths, then runs the
 * base onCreate. After that it wires up the OpenID platform, the rendering surface, the UI kit,
 * the hall client and the shared WeiXinApi object, and finally starts the wsdk layer. Lifecycle
 * callbacks call the base class first and then notify WGPlatform or WSdkPlatform. onNewIntent
 * replaces the activity's intent before handing it on.
 */
package com.tencent.nmrq.msdk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.tencent.msdk.api.WGPlatform;
import com.tencent.nmrq.lib.ActivityMgr;
import com.tencent.nmrq.lib.AnI2dActivity;
import com.tencent.nmrq.lib.AnI2dUIKit;
import com.tencent.nmrq.lib.I2dSurface;
import com.tencent.nmrq.lib.WeiXinApi;
import com.tencent.qqgame.QQGameHall;
import com.tencent.weysdk.WSdkPlatform;
import com.tencent.weysdk.WSdkPlatform_OpenID;

public class MainActivity extends AnI2dActivity{
	
	public static String TAG = "MainActivity";
	/**
	 * Set near the end of onCreate, so it stays null if onCreate returns early for a different
	 * activity.
	 */
	public static MainActivity g_MainActivityInstance = null;  
	private static final String SAVE_PATH = "/Save/";
	private static final String CACHES_PATH = "/Caches/";
	
    protected void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "-----onCreate-----");

        // These base-class settings are assigned before super.onCreate, so they are already in
        // place when it runs.
        IsDebug = false;
        UsingGLES1 = true;
        ms_appPath = "";

    	String packageName = getPackageName();
    	boolean sdCardExist = Environment.getExternalStorageState()
    			.equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
    	// A mounted external card puts the save and cache folders under its Android/data/<package>
    	// directory; otherwise they go under the data directory's data/<package>. For package
    	// com.x, the save path ends in /Android/data/com.x/Save/ or /data/com.x/Save/.
    	if (sdCardExist) {
    		ms_savePath = Environment
    				.getExternalStorageDirectory().getPath()	+ "/Android/data/" + packageName + SAVE_PATH;
    		ms_cachesPath = Environment
    				.getExternalStorageDirectory().getPath() + "/Android/data/" + packageName + CACHES_PATH;
    	} else {
    		ms_savePath = Environment.getDataDirectory().getPath() + "/data/" + packageName + SAVE_PATH;
    		ms_cachesPath = Environment.getDataDirectory().getPath() + "/data/" + packageName + CACHES_PATH;
    	}

        ms_appName = "nmrq";
        ms_i2dAppLibName = "nmrq";

        super.onCreate(savedInstanceState);

    	// When WGPlatform reports this as a different activity, the launch intent goes to its
    	// callback handler and the activity finishes, skipping all setup below.
    	if(WGPlatform.IsDifferentActivity(this)){
    	    WGPlatform.handleCallback(getIntent());
    	    finish();
    	    return;
    	}

        WSdkPlatform_OpenID newOpenId = new WSdkPlatform_OpenID();
        newOpenId.init(this, this);
        // The OpenID platform is initialised with this activity and registered with WSdkPlatform
        // before init_wsdk runs at the end.
        WSdkPlatform.getInstance().setPlatform(WSdkPlatform.ePlatform_OpenID, newOpenId);

        //禁止屏幕状态
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //初始化OpenGL ES Surface View
        if( null == msSurface){
            // A surface already held in msSurface is reused; a new one is built only when it is
            // null.
            Log.i(TAG, "onCreate  new I2dSurface");
            msSurface = new I2dSurface( this );
        }
        else{
            Log.i(TAG, "onCreate   I2dSurface exists.");
        }
        msSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);

        //当前窗口大小
        int width = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();

        //初始化UIKit模块
        m_UIKit = AnI2dUIKit.getInstance();
        // Resources are looked up by name at runtime. getIdentifier returns 0 when a name is
        // missing, and that 0 is passed on to init unchanged.
        int splashID = this.getResources().getIdentifier("splash", "drawable", this.getPackageName());
        int strBackID = this.getResources().getIdentifier("back", "string", this.getPackageName());
        m_UIKit.init( this, msSurface, width, height, splashID, strBackID );

        //设置根视窗
        setContentView( m_UIKit.getLayoutView() );

        // 登陆互娱大厅
        if (qqgamehall == null) {
    		// The hall client is created only when the field is null. If construction or launch
    		// throws, the error is logged and the field reset to null, so a later onCreate tries
    		// again.
    		try {
    			qqgamehall = new QQGameHall(this, getIntent());
    			Log.d(TAG, "QQGame Init in Main Activity");
    			qqgamehall.launch();
    		} catch (Exception e) {
    			Log.e(TAG, "QQGame Init failed", e);
    			qqgamehall = null;
    		}
    	}
        
        g_MainActivityInstance = this;
        m_WeiXinApi = new WeiXinApi(this);
        
        ActivityMgr.getInstance().addActivity(this);
        
		Log.d("weysdk","-------------init_wsdk-----------");   		
		WSdkPlatform.getInstance().init_wsdk(this, this);
     }

    //生命周期函数
    protected void onResume() {

        Log.i(TAG, "-----onResume-----");
        // The base class runs first and WGPlatform second, for both resume and pause.
        super.onResume();      
        WGPlatform.onResume();
    }
    protected void onPause() {
        Log.i(TAG, "-----onPause-----");
        super.onPause();
        WGPlatform.onPause();
    }
    protected void onDestroy() {
        Log.i(TAG, "-----onDestroy-----");
        super.onDestroy();
    	WSdkPlatform.getInstance().WSdkExit();
    }

    @Override
    protected void onNewIntent(Intent intent) { 
  	// setIntent makes later getIntent calls return the new intent. Any exception here is caught
  	// and ignored.
  	try {
	        Log.i(TAG, "-----onNewIntent-----");
		super.onNewIntent(intent);  
                setIntent(intent);
		WSdkPlatform.getInstance().WSdkOnNewIntent(intent);
  	} catch (Exception ex) {
  	}
    }     
 }
