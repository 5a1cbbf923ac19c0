/*
 * Starts the game activity by filling in app settings and storage paths, and only then calling the
 * base onCreate. It then builds or reuses the surface and initialises the UI kit with it, with the
 * screen size and with the splash and back resource ids, before showing the kit's layout. It
 * launches the QQ game hall once, stores itself in a static field and creates a WeiXinApi.
 */
package com.tencent.nmrq.nd91;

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
    /**
     * Null until the first onCreate reaches its last steps; afterwards it refers to the most
     * recently created activity.
     */
    public static MainActivity g_MainActivityInstance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
	{
        //set value
        IsDebug		    = false;
        UsingGLES1 = true;
        ms_appPath         = "";
        // The paths depend on the storage state at this moment: MEDIA_MOUNTED picks external
        // storage, and anything else picks internal storage.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
        {
            // For an external root of /sdcard this is
            // /sdcard/Android/data/com.tencent.nmrq.nd91/Save/, with a trailing slash.
            ms_savePath    = Environment.getExternalStorageDirectory().getPath()   + "/Android/data/com.tencent.nmrq.nd91/Save/";
            ms_cachesPath  = Environment.getExternalStorageDirectory().getPath()   + "/Android/data/com.tencent.nmrq.nd91/Caches/";
        }
        else
        {
            // For a data directory of /data this is /data/data/com.tencent.nmrq.nd91/Save/.
            ms_savePath    = Environment.getDataDirectory().getPath() + "/data/com.tencent.nmrq.nd91/Save/";
            ms_cachesPath  = Environment.getDataDirectory().getPath() + "/data/com.tencent.nmrq.nd91/Caches/";
        }
        ms_appName         = "部落守卫战";
        ms_i2dAppLibName   = "nmrq";
        // The fields above must already be assigned here, because this call comes after them.
        super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕永远不黑屏
        // A surface that is already set is kept, and a new one is built only when it is null.
        if( msSurface == null )
		{
			msSurface = new I2dSurface( this );
		}
        msSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
		int	screenWidth 	= getWindow().getWindowManager().getDefaultDisplay().getWidth();
		int	screenHeight 	= getWindow().getWindowManager().getDefaultDisplay().getHeight();
		m_UIKit = AnI2dUIKit.getInstance();
        
        // Missing resources give id 0 from getIdentifier, and that 0 reaches init as is.
        int   SplashImageID = this.getResources().getIdentifier("splash", "drawable", this.getPackageName());
        int   backStringId  = this.getResources().getIdentifier("back", "string", this.getPackageName());
        m_UIKit.init(this, msSurface, screenWidth, screenHeight, SplashImageID, backStringId);

		setContentView(m_UIKit.getLayoutView());

        // Constructed and launched only when no hall exists, with the intent that started this
        // activity.
        if (null == qqgamehall) {
            qqgamehall = new QQGameHall(this, getIntent());
            Log.d("XXXX", "QQGame Init in Main Activity");
            qqgamehall.launch();
        }

        g_MainActivityInstance = this;
        m_WeiXinApi = new WeiXinApi(this);
	}
}
