/*
 * Robolectric tests of the game activity's life cycle, as seen in the engine log and the platform
 * shadows. They cover accelerometer forwarding switched by the accel calls, pause and resume with
 * the game status they record, orientation and view teardown, the quit dialog opened by the back
 * key and by the engine thread, quitting after a recreate, and a sign-in error without a message.
 */
package com.tencent.nmrq.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.KeyEvent;

import com.pay.AndroidPay;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.engine.Host;
import com.tencent.tp.TssSdk;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.Arrays;

public class LifecycleTest extends GameTest {
	@Test
	public void accelerometerReadingsReachTheEngineWhileItIsOn() throws Exception {
		start("msdk");
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadow = shadowOf(sensors);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// The sensor is added before the surface is shown, so the game's default-sensor lookup
		// finds it when it enables the accelerometer.
		shadow.addSensor(accelerometer);
		Host.showSurface(activity);
		Host.awaitFrames(2);
		SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] { 1, -2, 9.5f }).build();
		shadow.sendSensorEventToListeners(event);
		// Readings pass straight through as x, y, z.
		assertEquals(Arrays.asList("onNativeAccel(1.0, -2.0, 9.5)"), Engine.calls("onNativeAccel"));
		// closeAccel stops forwarding and initAccel starts it again; the count grows only while
		// forwarding is on.
		AnI2dActivity.closeAccel();
		shadow.sendSensorEventToListeners(event);
		assertEquals(1, Engine.calls("onNativeAccel").size());
		AnI2dActivity.initAccel();
		shadow.sendSensorEventToListeners(event);
		assertEquals(2, Engine.calls("onNativeAccel").size());
	}

	@Test
	public void pauseAndResumeReachTheEngineAndTheAntiCheatStatus() throws Exception {
		start("msdk");
		// Waits for the push loop's call first so it cannot land after nativePause and spoil the
		// last-entry check.
		awaitCalls("nativePushThread", 1);
		controller.pause();
		assertEquals("nativePause()", Engine.LOG.get(Engine.LOG.size() - 1));
		// Pause records game status 2 and resume records status 1.
		assertEquals(2, TssSdk.lastGameStatus);
		controller.resume();
		assertEquals("nativeResume()", Engine.LOG.get(Engine.LOG.size() - 1));
		assertEquals(1, TssSdk.lastGameStatus);
	}

	@Test
	public void aConfigurationChangeAsksForLandscapeAndDestroyRemovesTheViews() throws Exception {
		start("msdk");
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		activity.onConfigurationChanged(new Configuration(activity.getResources().getConfiguration()));
		// Any configuration change resets the requested orientation to landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		controller.pause().stop().destroy();
		// Destroy removes every child view from the game layout.
		assertEquals(0, AnI2dUIKit.getInstance().m_GameLayout.getChildCount());
	}

	@Test
	public void theBackKeyOpensTheQuitDialogAndCancelOnlyClosesIt() throws Exception {
		start("msdk");
		// The back key is consumed and opens the quit dialog instead of closing the activity.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle());
		assertEquals("\n确定要退出游戏吗？", shadowOf(dialog).getMessage());
		assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertTrue(Engine.calls("nativeQuit").isEmpty());
		// Cancel only dismisses the dialog: nativeQuit is never called and the activity does not
		// finish.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void gameQuitAfterARecreateAsksOnTheNewActivity() throws Exception {
		start("msdk");
		controller.recreate();
		AnI2dActivity.GameQuit();
		idle();
		// After recreate the dialog must be built on the new activity, which its context wraps,
		// not on the destroyed one.
		assertSame(controller.get(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
	}

	@Test
	public void aSignInErrorWithoutAMessageStillAnswersTheEngine() throws Exception {
		start("msdk");
		((AnI2dActivity) activity).mListener.OnException(new Exception(), 0);
		// An exception with a null message still sends the callback, with empty strings for both
		// arguments.
		assertEquals(Arrays.asList("nativeWtloginCallback(, )"), Engine.calls("nativeWtloginCallback"));
	}

	@Test
	public void theEnginesGameQuitConfirmedEndsTheGame() throws Exception {
		run("msdk");
		// GameQuit is called off the main thread, as the engine would call it; the dialog appears
		// only once the main looper runs.
		Thread engine = new Thread(AnI2dActivity::GameQuit);
		engine.start();
		engine.join();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// Confirming exits the process with status 0, which Host.exitStatus catches and returns.
		assertEquals(Integer.valueOf(0), Host.exitStatus(() -> {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}));
		// Before the exit the engine is told to quit once, the pay object is destroyed once and
		// the activity is finishing.
		assertEquals(1, Engine.calls("nativeQuit").size());
		assertTrue(Engine.quit);
		assertEquals(1, AndroidPay.destroyCount);
		assertTrue(activity.isFinishing());
	}
}
