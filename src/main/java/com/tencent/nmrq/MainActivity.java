/*
 * Sets the inherited engine flags and storage paths, then runs the base activity's onCreate and
 * builds the UI around the 2D engine surface. After that it launches the game hall once, publishes
 * this instance through a static field, and creates the WeiXin API object.
 */
package com.tencent.nmrq;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.tencent.nmrq.lib.AnI2dActivity;
import com.tencent.nmrq.lib.AnI2dUIKit;
import com.tencent.nmrq.lib.I2dSurface;
import com.tencent.nmrq.lib.WeiXinApi;
import com.tencent.qqgame.QQGameHall;

public class MainActivity extends AnI2dActivity
{
	public static MainActivity g_MainActivityInstance = null;

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		
		// These assignments come before super.onCreate, so the inherited onCreate already sees
		// them.
		IsDebug = false;
		UsingGLES1 = true;
		
		ms_appPath = "";
		
		// Save and cache folders go on external storage when it is mounted, otherwise under the
		// internal data directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			ms_savePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.tencent.nmrq/Save/";
			ms_cachesPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.tencent.nmrq/Caches/";
		}
		else
		{
			ms_savePath = Environment.getDataDirectory().getPath() + "/data/com.tencent.nmrq/Save/";
			ms_cachesPath = Environment.getDataDirectory().getPath() + "/data/com.tencent.nmrq/Caches/";
		}
        ms_appName = "QQ部落";
		ms_i2dAppLibName = "nmrq";
		
        super.onCreate(savedInstanceState);
		
		/* keep screen on */
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
        /* set the 2d engine surface */
		if (msSurface == null)
		{
			// A surface is created only when none exists yet, so an existing one is reused rather
			// than replaced.
			msSurface = new I2dSurface(this);
		}
        msSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
		
		// get screen size
		int screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		/* ui kit */
		m_UIKit = AnI2dUIKit.getInstance();
		// getIdentifier returns 0 when the named resource is missing, and that 0 is passed on to
		// init.
		int splashImageRes = this.getResources().getIdentifier("splash", "drawable", getPackageName());
		int backStringRes = this.getResources().getIdentifier("back", "string", getPackageName());
		m_UIKit.init(this, msSurface, screenWidth, screenHeight, splashImageRes, backStringRes);
		
		/* set content view */
		setContentView(m_UIKit.getLayoutView());
		
		// launch the QQ game hall only once
		if(qqgamehall==null)
		{
			qqgamehall = new QQGameHall(this, getIntent());
			Log.d("XXXX", "QQGame Init in Main Activity");
			qqgamehall.launch();
		}
		
		// This is set only after the UI kit and game hall are ready.
		g_MainActivityInstance = this;
		
		// create weixin api
		m_WeiXinApi = new WeiXinApi(this);
	}
}
