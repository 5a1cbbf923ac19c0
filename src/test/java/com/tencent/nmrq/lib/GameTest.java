package com.tencent.nmrq.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.engine.Host;
import com.tencent.weysdk.WSdkPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

/** Each test is a new start of the game's process: static state back to what a process begins with. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ActivityController<? extends Activity> controller;
	protected Activity activity;

	@Before
	public void newProcess() throws Exception {
		AnI2dActivity.ms_TaskThread = null;
		AnI2dActivity.ms_Handler = null;
		AnI2dActivity.msSurface = null;
		AnI2dActivity.qqgamehall = null;
		AnI2dActivity.m_WeiXinApi = null;
		AnI2dActivity.queueEvent.clear();
		clearStatic(AnI2dUIKit.class, "instance");
		clearStatic(ActivityMgr.class, "instance");
		WSdkPlatform.s_instance = null;
		Stubs.reset();
	}

	@After
	public void endProcess() throws Exception {
		if (AnI2dActivity.ms_TaskThread != null)
			AnI2dActivity.ms_TaskThread.Stop();
		AnI2dActivity.ms_TaskThread = null;
		Host.stopEngine();
	}

	static void clearStatic(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, null);
	}

	protected Activity start(String channel) throws Exception {
		controller = Host.start(Host.channel(channel));
		activity = controller.get();
		return activity;
	}

	/** Started and drawing: the surface shown, the first frames drawn. */
	protected Activity run(String channel) throws Exception {
		start(channel);
		Host.showSurface(activity);
		Host.awaitFrames(2);
		return activity;
	}

	/** The engine's part on every channel but msdk: init_wsdk, then WSdkPlatformInit. */
	protected static WSdkPlatform initPlatform(Activity activity, int id, String appid, String key, String secret) {
		WSdkPlatform platform = WSdkPlatform.getInstance();
		platform.init_wsdk(activity, activity);
		platform.WSdkPlatformInit(id, appid, key, secret, 0, false);
		idle();
		return platform;
	}

	/** The last engine log line of that name, or null. */
	protected static String last(String name) {
		List<String> calls = Engine.calls(name);
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (main looper running) until the engine log has the given number of lines of that name. */
	protected static List<String> awaitCalls(String name, int count) throws InterruptedException {
		for (int i = 0; i < 400 && Engine.calls(name).size() < count; i++) {
			Thread.sleep(5);
			idle();
		}
		return Engine.calls(name);
	}
}
