// Stand-in for the host's part (the Android system's launcher and window system) under
// Robolectric: starts a channel's activity and hands the game surface to it, as a device would.
package com.tencent.nmrq.engine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.nmrq.lib.AnI2dActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

public class Host {
	/** "msdk", "uc", "nearme.gamecenter", ...; "root" is com.tencent.nmrq.MainActivity. */
	public static Class<? extends Activity> channel(String name) throws ClassNotFoundException {
		return Class.forName(
				"com.tencent.nmrq." + ("root".equals(name) ? "" : name + ".") + "MainActivity").asSubclass(Activity.class);
	}

	/**
	 * Creates, starts and resumes the activity, on a device with its SD card mounted, then, as the
	 * system would, creates each service that it asked to start and hands it the start command.
	 */
	public static <T extends Activity> ActivityController<T> start(Class<T> activity) throws ClassNotFoundException {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ActivityController<T> controller = Robolectric.buildActivity(activity).setup();
		// Robolectric lists bindService's intent as started too; the system runs one instance a service.
		Set<ComponentName> created = new HashSet<>();
		for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;)
			if (created.add(service.getComponent()))
				Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service)
						.create().startCommand(0, 1);
		return controller;
	}

	public static SurfaceView surface(Activity activity) {
		return find(activity.getWindow().getDecorView(), SurfaceView.class);
	}

	/** The window system's part: the surface is created, then sized to the screen. */
	public static void showSurface(Activity activity) {
		View screen = activity.getWindow().getDecorView();
		resizeSurface(activity, screen.getResources().getDisplayMetrics().widthPixels,
				screen.getResources().getDisplayMetrics().heightPixels, true);
	}

	public static void resizeSurface(Activity activity, int width, int height, boolean create) {
		SurfaceHolder holder = surface(activity).getHolder();
		for (SurfaceHolder.Callback callback : shadowOf(surface(activity)).getFakeSurfaceHolder().getCallbacks()) {
			if (create)
				callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
		}
	}

	/** Waits (main looper running) until the engine has drawn the given number of frames more. */
	public static boolean awaitFrames(int more) throws InterruptedException {
		int target = Engine.frames + more;
		for (int i = 0; i < 400 && Engine.frames < target; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		return Engine.frames >= target;
	}

	/** Ends the engine's render and push threads (as the process ending would) and clears the log. */
	public static void stopEngine() throws InterruptedException {
		Engine.quit = true;
		Thread render = Engine.renderThread;
		if (render != null) {
			synchronized (AnI2dActivity.I2dThreadLock) {
				AnI2dActivity.msPause = false;
				AnI2dActivity.msHasSurface = true;
				AnI2dActivity.I2dThreadLock.notifyAll();
			}
			render.join(2000);
		}
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if ("push server thread".equals(thread.getName()))
				thread.join(2000);
		Engine.renderThread = null;
		Engine.frames = 0;
		Engine.quit = false;
		Engine.LOG.clear();
	}

	/** Runs the action as far as its System.exit, which is stopped there; gives the exit status, or null. */
	public static Integer exitStatus(Runnable action) {
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException(String.valueOf(status));
			}
		});
		try {
			action.run();
			return null;
		} catch (SecurityException e) {
			return Integer.valueOf(e.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
	}

	/** Class, visibility and size of each view, one a line, children indented. */
	public static String viewTree(View view, String indent) {
		String visibility = view.getVisibility() == View.VISIBLE ? "visible"
				: view.getVisibility() == View.INVISIBLE ? "invisible" : "gone";
		StringBuilder tree = new StringBuilder(indent).append(view.getClass().getName()).append(' ')
				.append(visibility).append(' ').append(view.getWidth()).append('x').append(view.getHeight()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				tree.append(viewTree(((ViewGroup) view).getChildAt(i), indent + "  "));
		return tree.toString();
	}

	private static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
