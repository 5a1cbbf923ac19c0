/*
 * Checks the game's render loop through the recording Engine, whose calls(name) list holds each
 * native call as text in the order it was made. The engine is initialised and sized, and the
 * splash is dropped, only once the surface is shown and frames run. A resize and a pause/resume
 * reach the engine through the same loop, and touch events are held until the loop can deliver
 * them. The first and last tests use start and show the surface themselves. The resize and pause
 * tests begin from run, which leaves the engine already started, so the new size is the second
 * onNativeResize call.
 */
package com.tencent.nmrq.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.engine.Host;

import org.junit.Test;

import java.util.Arrays;

public class RenderLoopTest extends GameTest {
	@Test
	public void theSurfaceStartsTheLoopAndTheEngineDropsTheSplash() throws Exception {
		// start alone brings the activity up without drawing: nativeInit waits for the surface and
		// the first frames.
		start("msdk");
		assertTrue(Engine.calls("nativeInit").isEmpty());
		Host.showSurface(activity);
		assertTrue(Host.awaitFrames(2));
		assertEquals(1, Engine.calls("nativeInit").size());
		assertEquals("nativeSetScreenSize(800, 480)", Engine.calls("nativeSetScreenSize").get(0));
		assertTrue(AnI2dActivity.msInit);
		AnI2dUIKit kit = AnI2dUIKit.getInstance();
		// After those frames the splash view is gone and the layout is down to two children, with
		// the surface still first; StartTest sees three children while the splash is still there.
		assertNull(kit.m_Splash);
		assertEquals(2, kit.m_GameLayout.getChildCount());
		assertSame(AnI2dActivity.msSurface, kit.m_GameLayout.getChildAt(0));
	}

	@Test
	public void aResizeReachesTheEngineAndTheLoopRecreatesTheSurface() throws Exception {
		run("msdk");
		Host.resizeSurface(activity, 640, 400, false);
		assertTrue(Host.awaitFrames(2));
		// The size-change flag is cleared again once the loop has handled the new size. nativeInit
		// still counts one, so the recreated surface does not initialise the engine a second time.
		assertFalse(AnI2dActivity.msSizeChange);
		assertEquals("onNativeResize(640, 400, 1.0, 1.0)", Engine.calls("onNativeResize").get(1));
		assertEquals(1, Engine.calls("nativeInit").size());
	}

	@Test
	public void pauseBlocksTheLoopAndResumeWakesIt() throws Exception {
		run("msdk");
		controller.pause();
		// The count is read only after a first 50 ms, and a second 50 ms with no change shows that
		// the loop is blocked rather than slow.
		Thread.sleep(50);
		int frames = Engine.frames;
		Thread.sleep(50);
		assertEquals(frames, Engine.frames);
		// Pausing sends only focus loss (0); resume adds focus gain (1), and frames start again.
		assertEquals(Arrays.asList("nativeSendFocusEvent(0)"), Engine.calls("nativeSendFocusEvent"));
		controller.resume();
		assertTrue(Host.awaitFrames(2));
		assertEquals(Arrays.asList("nativeSendFocusEvent(0)", "nativeSendFocusEvent(1)"), Engine.calls("nativeSendFocusEvent"));
	}

	@Test
	public void touchesReachTheEngineInOrderOnlyThroughTheLoop() throws Exception {
		start("msdk");
		View surface = Host.surface(activity);
		// This DOWN comes before the surface is shown and is not passed on yet, but it is kept: it
		// is the first of the four calls checked at the end.
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		assertTrue(Engine.calls("onNativeTouch").isEmpty());
		Host.showSurface(activity);
		MotionEvent.PointerProperties[] ids = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		ids[0].id = 0;
		ids[1].id = 7;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		at[0].x = 11;
		at[0].y = 21;
		at[0].pressure = 1;
		at[1].x = 50;
		at[1].y = 60;
		at[1].pressure = 0.5f;
		// A second pointer (index 1 in the action bits, id 7) goes down while pointer 0 is at
		// 11,21. The engine gets one call per pointer: action 2 for pointer 0, and action 5 for id
		// 7 with its pressure 0.5. The UP follows as action 1, and all of these come after the
		// held DOWN (action 0).
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
				2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 12, 22, 0));
		// awaitCalls waits for all four calls, because they are made as the loop runs and not
		// inside dispatchTouchEvent.
		assertEquals(Arrays.asList("onNativeTouch(0, 0, 10.0, 20.0, 1.0)", "onNativeTouch(2, 0, 11.0, 21.0, 1.0)",
				"onNativeTouch(5, 7, 50.0, 60.0, 0.5)", "onNativeTouch(1, 0, 12.0, 22.0, 1.0)"), awaitCalls("onNativeTouch", 4));
	}
}
