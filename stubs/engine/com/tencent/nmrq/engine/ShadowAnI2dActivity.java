// Stand-in for the native engine's side of AnI2dActivity (see Engine).
package com.tencent.nmrq.engine;

import android.content.res.AssetManager;

import com.tencent.nmrq.lib.AnI2dActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

@Implements(AnI2dActivity.class)
public class ShadowAnI2dActivity extends ShadowActivity {
	@Implementation protected static void nativeInit() { Engine.call("nativeInit"); Engine.run(); }
	@Implementation protected static void nativeWtloginCallback(byte[] keyA2, byte[] keySession) { Engine.call("nativeWtloginCallback", keyA2, keySession); }
	@Implementation protected static void nativeSetMainAppPath(String appPath, String savePath, String cachesPath) { Engine.call("nativeSetMainAppPath", appPath, savePath, cachesPath); }
	@Implementation protected static void nativeSetScreenSize(int w, int h) { Engine.call("nativeSetScreenSize", w, h); }
	@Implementation protected static void nativeResume() { Engine.call("nativeResume"); }
	@Implementation protected static void nativePause() { Engine.call("nativePause"); }
	@Implementation protected static void nativeQuit() { Engine.call("nativeQuit"); Engine.quit = true; }
	@Implementation protected static void onNativeKeyDown(int keyCode) { Engine.call("onNativeKeyDown", keyCode); }
	@Implementation protected static void onNativeKeyUp(int keyCode) { Engine.call("onNativeKeyUp", keyCode); }
	@Implementation protected static Object[] nativeExitMessage() { Engine.call("nativeExitMessage"); return new Object[0]; }
	@Implementation protected static void onNativeAccel(float x, float y, float z) { Engine.call("onNativeAccel", x, y, z); }
	@Implementation protected static void nativeSetLocation(double latitude, double longitude) { Engine.call("nativeSetLocation", latitude, longitude); }
	@Implementation protected static void onNativeResize(int width, int height, float density, float scaledDensity) { Engine.call("onNativeResize", width, height, density, scaledDensity); }
	@Implementation protected static void onNativeTouch(int action, int pointerId, float x, float y, float pressure) { Engine.call("onNativeTouch", action, pointerId, x, y, pressure); }
	@Implementation protected static void nativeSetAssetManager(AssetManager mgr) { Engine.call("nativeSetAssetManager"); }
	@Implementation protected static void nativeSetShaderSupport(boolean shaderSupport) { Engine.call("nativeSetShaderSupport", shaderSupport); }
	@Implementation protected static void nativeSendFocusEvent(int focus) { Engine.call("nativeSendFocusEvent", focus); }
	@Implementation protected static void nativeOnFocusEditor(int editorId, boolean hasFocus) { Engine.call("nativeOnFocusEditor", editorId, hasFocus); }
	@Implementation protected static void nativeOnKeyboardDone(int editorId) { Engine.call("nativeOnKeyboardDone", editorId); }
	@Implementation protected static void nativeOnKeyPressed(int editorId) { Engine.call("nativeOnKeyPressed", editorId); }
	@Implementation protected static void nativeGamePostImage(byte[] path) { Engine.call("nativeGamePostImage", path); }
}
