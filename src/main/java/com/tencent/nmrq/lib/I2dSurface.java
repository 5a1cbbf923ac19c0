/*
 * Connects a SurfaceView to the native engine through static fields and native calls on
 * AnI2dActivity. Holder callbacks update the surface flag, width, height and size-change flag and
 * wake waiters on that lock. surfaceChanged also reports the size and display densities to the
 * native side. Touch pointers and accelerometer readings are forwarded as engine calls as they
 * arrive. initEGL must succeed before createEGLSurface, flipEGL or takeScreenshot can act, since
 * they use the EGL objects and GL context it sets up.
 */
package com.tencent.nmrq.lib;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The game's surface. The holder callbacks hand the surface and its size to the render loop under
 * I2dThreadLock; the render thread (I2dRunner) is started by the first size change. EGL is set up
 * and used on the render thread only.
 */
public class I2dSurface extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener,
		SensorEventListener {
	private static final String TAG = "I2dSurface";
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private static final int EGL_OPENGL_ES2_BIT = 4;

	private SensorManager mSensorManager;
	/**
	 * Stays null until the first surfaceChanged; the null check there keeps later size changes
	 * from starting a second render thread.
	 */
	private Thread mRenderThread;

	/**
	 * Set by initEGL; mEgl is reset to null when setup throws, which turns createEGLSurface and
	 * flipEGL into no-ops.
	 */
	private EGL10 mEgl;
	private EGLDisplay mEglDisplay;
	private EGLConfig mEglConfig;
	private EGLContext mEglContext;
	private EGLSurface mEglSurface;

	public I2dSurface(Context context) {
		super(context);
		getHolder().addCallback(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		setOnTouchListener(this);
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated");
		// Only presence is published here; size and the render thread wait for surfaceChanged,
		// which the platform calls at least once after creation.
		synchronized (AnI2dActivity.I2dThreadLock) {
			AnI2dActivity.msHasSurface = true;
			AnI2dActivity.I2dThreadLock.notifyAll();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "surfaceChanged " + width + "x" + height);
		// The shared fields are written and waiters woken before the native resize calls, so a
		// loop woken here sees width, height and the change flag together.
		synchronized (AnI2dActivity.I2dThreadLock) {
			AnI2dActivity.msHasSurface = true;
			AnI2dActivity.msWidth = width;
			AnI2dActivity.msHeight = height;
			AnI2dActivity.msSizeChange = true;
			AnI2dActivity.I2dThreadLock.notifyAll();
		}
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The native side gets the size twice: with density and scaled density for layout, then as
		// a plain screen size.
		AnI2dActivity.onNativeResize(width, height, dm.density, dm.scaledDensity);
		AnI2dActivity.nativeSetScreenSize(width, height);
		// The thread starts only after the first size has been published and sent natively, so its
		// loop starts with a known size.
		if (mRenderThread == null) {
			mRenderThread = new Thread(new I2dRunner(), "I2dThread");
			mRenderThread.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
		synchronized (AnI2dActivity.I2dThreadLock) {
			// Waiters are woken so that anything blocked on the lock sees the surface is gone.
			AnI2dActivity.msHasSurface = false;
			AnI2dActivity.I2dThreadLock.notifyAll();
		}
	}

	// One event per pointer; the pointer that caused a down or up carries that action.
	public boolean onTouch(View v, MotionEvent event) {
		// Example: a second finger touching down gives pointer count 2 and action index 1. Pointer
		// 0 is then sent as MOVE and pointer 1 with the masked POINTER_DOWN action.
		for (int i = 0; i < event.getPointerCount(); i++) {
			int action = i == event.getActionIndex() ? event.getActionMasked() : MotionEvent.ACTION_MOVE;
			AnI2dActivity.i2dActivity.addTouchEvent(action, event.getPointerId(i), event.getX(i),
					event.getY(i), event.getPressure(i));
		}
		// Consuming every event keeps the rest of the gesture coming to this listener.
		return true;
	}

	public void enableSensor(int sensorType, boolean enabled) {
		// A device without that sensor type returns null, making both enabling and disabling
		// silent no-ops.
		Sensor sensor = mSensorManager.getDefaultSensor(sensorType);
		if (sensor == null)
			return;
		if (enabled)
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		else
			mSensorManager.unregisterListener(this, sensor);
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		// Only accelerometer events are forwarded, as x, y and z from values[0] to values[2]; any
		// other type registered here is dropped.
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			AnI2dActivity.onNativeAccel(event.values[0], event.values[1], event.values[2]);
	}

	// Called on the render thread; false where the host gives no EGL.
	public boolean initEGL(int colorDepth, boolean depthBuffer) {
		try {
			mEgl = (EGL10) EGLContext.getEGL();
			mEglDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
			mEgl.eglInitialize(mEglDisplay, new int[2]);
			// A depth of 16 asks for RGB 5-6-5; any other value asks for 8-8-8. Example:
			// colorDepth 32 with a depth buffer gives 8, 8, 8 and a 16-bit depth size.
			int bits = colorDepth == 16 ? 5 : 8;
			int[] attribs = { EGL10.EGL_RED_SIZE, bits, EGL10.EGL_GREEN_SIZE, colorDepth == 16 ? 6 : 8,
					EGL10.EGL_BLUE_SIZE, bits, EGL10.EGL_DEPTH_SIZE, depthBuffer ? 16 : 0,
					EGL10.EGL_RENDERABLE_TYPE, AnI2dActivity.UsingGLES1 ? 1 : EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			// Only the first matching config is taken; a failed call or zero matches returns
			// false.
			if (!mEgl.eglChooseConfig(mEglDisplay, attribs, configs, 1, count) || count[0] == 0) {
				Log.e(TAG, "initEGL: no EGL config");
				return false;
			}
			mEglConfig = configs[0];
			// The context's client version follows UsingGLES1 (1, else 2), matching the renderable
			// bit chosen above.
			int[] contextAttribs = { EGL_CONTEXT_CLIENT_VERSION, AnI2dActivity.UsingGLES1 ? 1 : 2, EGL10.EGL_NONE };
			mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
			// initEGL's result is whether the new window surface could be made current on this
			// thread.
			return createEGLSurface();
		} catch (RuntimeException | LinkageError e) {
			// Runtime and linkage failures are both logged, and mEgl is cleared so later surface
			// and swap calls do nothing.
			Log.e(TAG, "initEGL failed", e);
			mEgl = null;
			return false;
		}
	}

	// (Re)creates the window surface after a size change; called on the render thread.
	public boolean createEGLSurface() {
		// Both are null when initEGL failed, never ran, or returned before creating a context.
		if (mEgl == null || mEglContext == null)
			return false;
		// The context is unbound first so the old surface is not current when it is destroyed; the
		// new surface is bound below.
		if (mEglSurface != null) {
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
		}
		mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, mEglConfig, getHolder(), null);
		// Returns whether binding the new surface and context succeeded.
		return mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface, mEglContext);
	}

	public void flipEGL() {
		// Does nothing before a window surface exists or after setup failed.
		if (mEgl != null && mEglSurface != null)
			mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
	}

	// Reads the current frame and writes it to ms_saveImagePath: PNG for state 2, JPEG for state 1.
	public boolean takeScreenshot() {
		// Uses the size last published by surfaceChanged; zero or less means no frame exists, so
		// it returns false.
		int w = AnI2dActivity.msWidth;
		int h = AnI2dActivity.msHeight;
		if (w <= 0 || h <= 0)
			return false;
		// One int per pixel; array() works because allocate gives a heap-backed buffer.
		IntBuffer rgba = IntBuffer.allocate(w * h);
		if (AnI2dActivity.UsingGLES1)
			GLES10.glReadPixels(0, 0, w, h, GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, rgba);
		else
			GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgba);
		// GL rows run bottom-up in RGBA byte order; a bitmap's run top-down in ARGB.
		int[] pixels = new int[w * h];
		// Example with w 40 and h 24: bitmap row 0 takes GL row 23.
		int[] src = rgba.array();
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// As read, each int has R in the low byte and B in bits 16-23. Swapping those two
				// bytes gives ARGB: opaque red read as 0xff0000ff becomes 0xffff0000.
				int p = src[(h - 1 - y) * w + x];
				pixels[y * w + x] = (p & 0xff00ff00) | ((p & 0xff) << 16) | ((p >> 16) & 0xff);
			}
		}
		Bitmap frame = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		// Scaled with filtering to the requested save size, whatever the screen size is.
		Bitmap image = Bitmap.createScaledBitmap(frame, AnI2dActivity.ms_saveImageWidth,
				AnI2dActivity.ms_saveImageHeight, true);
		// Any state other than 2 also gives JPEG.
		Bitmap.CompressFormat format = AnI2dActivity.ms_saveImageState == 2 ? Bitmap.CompressFormat.PNG
				: Bitmap.CompressFormat.JPEG;
		try (FileOutputStream out = new FileOutputStream(AnI2dActivity.ms_saveImagePath)) {
			// Quality 90 affects JPEG only; PNG is lossless. compress's result is returned as the
			// method's result.
			return image.compress(format, 90, out);
		} catch (IOException e) {
			Log.e(TAG, "takeScreenshot failed", e);
			return false;
		}
	}
}
