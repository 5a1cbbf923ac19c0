/*
 * Launch activity for the com.tencent.nmrq.dj package. onCreate configures the inherited app
 * fields, calls super.onCreate, prepares the surface and UI kit, and sets the kit's view as
 * content. It then starts the QQGameHall once, records the instance and creates a WeiXinApi. Save
 * and cache folders go on external storage when it is mounted, else under the data directory.
 */
package com.tencent.nmrq.dj;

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

public class MainActivity extends AnI2dActivity {

    public static MainActivity g_MainActivityInstance = null;
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        
        // Assigned ahead of super.onCreate so they already hold these values when the base
        // onCreate runs.
        IsDebug = false;
        UsingGLES1 = true;
        
        ms_appPath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ms_savePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.tencent.nmrq.dj/Save/";
            ms_cachesPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.tencent.nmrq.dj/Caches/";
        } else {
            ms_savePath = Environment.getDataDirectory().getPath() + "/data/com.tencent.nmrq.dj/Save/";
            ms_cachesPath = Environment.getDataDirectory().getPath() + "/data/com.tencent.nmrq.dj/Caches/";
        }
        ms_appName = "部落守卫战";
        
        ms_i2dAppLibName = "nmrq";
        
        super.onCreate(savedInstanceState);
        //防止游戏中息屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // An existing msSurface is reused; a new I2dSurface is made only when it is null.
        if (msSurface == null) msSurface = new I2dSurface(this);
        // setType has no effect on Android 3.0 and later, where the surface type is chosen
        // automatically.
        msSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_GPU);
        // The default display's size in pixels at the moment onCreate runs; it becomes the kit's
        // width and height.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
        
        m_UIKit = AnI2dUIKit.getInstance();
        int splashRes = getResources().getIdentifier("splash","drawable", getPackageName());     //启动黑屏时显示的图片资源
        int strId     = getResources().getIdentifier("back","string", getPackageName());        //返回键提示文字
        m_UIKit.init(this,
                     msSurface,
                     width,
                     height,
                     splashRes,
                     strId);
        // Comes after init, so the layout view is taken from a kit that already has the surface,
        // size and resource ids.
        setContentView(m_UIKit.getLayoutView());
        
        if(qqgamehall == null) {
            qqgamehall = new QQGameHall(this, getIntent());
            Log.d("XXXX", "QQGame Init in Main Activity");
            qqgamehall.launch();
        }
        
        g_MainActivityInstance = this;
        
        //WeiXin
        m_WeiXinApi = new WeiXinApi(this);
    }
}
