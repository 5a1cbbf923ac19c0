/*
 * Checks the UNI channel of WSdkPlatform: uin login through WtloginHelper, whose statically
 * imported fields are set directly, and recharge through PaymentActivity. setUp resets the payment
 * screen, starts the uni activity, initialises the platform with "soft", "keys" and "1234", and
 * gives the helper a session key and an error message. pay() plays the system's part: it runs the
 * screen the platform started for a result and delivers that result back to the game activity.
 * Several tests compare whole runs of OnLoginNotify lines by index.
 */
package com.tencent.weysdk;

import static java.util.Arrays.asList;
import static oicq.wlogin_sdk.request.WtloginHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.linktech.PaymentActivity;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class UniChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void setUp() throws Exception {
		PaymentActivity.reset();
		p = initPlatform(start("uni"), WSdkPlatform.ePlatform_UNI, "soft", "keys", "1234");
		// In these tests every successful login reports "sk" as its session, and every failure
		// that carries a message reports "bad".
		sessionKey = "sk".getBytes();
		errorMessage = "bad";
	}

	/**
	 * getStRet decides the outcome: 0 logs in, -1 fails with the message, and 2 either fails or
	 * asks for a picture.
	 */
	void loginUin(int ret) {
		getStRet = ret;
		p.WSdkLoginUin("10001", "md5");
		idle();
	}

	Bundle pay(String amount) {
		p.WSdkRecharge(amount, "gems");
		idle();
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1000, started.requestCode);
		// The screen is built from the started intent so it can read the order; its result code
		// and intent then go back to the game activity.
		Activity screen = Robolectric.buildActivity(PaymentActivity.class, started.intent).setup().get();
		shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		// This is the order bundle the screen read, as kept by PaymentActivity.
		return PaymentActivity.lastOrder;
	}

	void reinit(String appSecret, int orientation) {
		WSdkPlatform.s_instance = null;
		p = WSdkPlatform.getInstance();
		p.init_wsdk(activity, activity);
		p.WSdkPlatformInit(WSdkPlatform.ePlatform_UNI, "soft", "keys", appSecret, orientation, false);
		idle();
	}

	static byte[] png() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	static void assertPicture(String line) {
		assertTrue(line.startsWith("OnLoginNotify(3, 10001, , , ") && line.contains("PNG"));
	}

	@Test
	public void initGivesTheIdsAndOrientation() {
		loginUin(-1);
		// A failed login still shows what init set: a timeout of 0 and an app id of 1234, parsed
		// from the third init value.
		assertEquals(asList(0L, 1234L), asList(lastTkTimeOut, lastAppId));
		reinit("1234", 1);
		// Orientation 1 marks the payment screen as horizontal.
		assertEquals(true, pay("6").get("ui_horizontal"));
		// A third init value that is not a number makes init throw NumberFormatException.
		assertThrows(NumberFormatException.class, () -> reinit("x", 0));
	}

	@Test
	public void uinAndPasswordSignIn() {
		loginUin(0);
		assertEquals("OnLoginNotify(0, 10001, , , sk)", last("OnLoginNotify"));
		// The uid is the uin, the nickname is empty, the session is the helper's key, and the
		// digest argument reaches the helper unchanged.
		assertEquals(asList(true, "10001", "", "sk", "md5"), asList(p.WSdkIsLogin(), p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession(), lastPwdMd5));
	}

	@Test
	public void logoutClearsTheAccountAndResetsTheHelper() {
		loginUin(0);
		p.WSdkLogout();
		idle();
		assertEquals(asList(false, "", "", 1), asList(p.WSdkIsLogin(), p.WSdkGetUid(), p.WSdkGetSession(), resetCount));
	}

	@Test
	public void passwordCodes() {
		loginUin(0);
		loginUin(-1);
		// A failed login after a successful one leaves the platform logged out.
		assertFalse(p.WSdkIsLogin());
		loginUin(2);
		pictureData = png();
		loginUin(2);
		getStReturn = -1;
		loginUin(0);
		List<String> calls = Engine.calls("OnLoginNotify");
		// Trace by index: 0 is the first success, 1 is the -1 failure with the message, 2 is the 2
		// without picture data, 3 is the 2 with picture data, and 4 is the getStReturn -1 failure
		// while getStRet is 0.
		assertEquals(asList("OnLoginNotify(1, , , bad, )", "OnLoginNotify(1, , , , )"), calls.subList(1, 3));
		assertPicture(calls.get(3));
		assertEquals("OnLoginNotify(1, , , , )", calls.get(4));
	}

	@Test
	public void pictureCheckAndRefreshCodes() {
		for (int ret : new int[] { 0, 2, -1 }) {
			// Each round runs a check and then a refresh with the same result, so three rounds
			// give six lines.
			checkPictureRet = refreshPictureRet = ret;
			p.WSdkCheckCode("10001", "abcd".getBytes());
			p.WSdkRefreshPicData("10001");
			idle();
		}
		pictureData = png();
		refreshPictureRet = 0;
		p.WSdkRefreshPicData("10001");
		idle();
		List<String> calls = Engine.calls("OnLoginNotify");
		// In order: check 0 logs in and refresh 0 without a picture fails; check 2 gives code 4
		// and refresh 2 fails with the message; check -1 and refresh -1 both fail with the
		// message.
		assertEquals(asList("OnLoginNotify(0, 10001, , , sk)", "OnLoginNotify(1, , , , )", "OnLoginNotify(4, , , , )",
				"OnLoginNotify(1, , , bad, )", "OnLoginNotify(1, , , bad, )", "OnLoginNotify(1, , , bad, )"), calls.subList(0, 6));
		// A refresh result of 0 with picture data asks for the code, at index 6.
		assertPicture(calls.get(6));
	}

	@Test
	public void rechargeAnswersThroughThePaymentScreen() {
		// The role name reported here becomes the order's customer.
		p.WSdkReportGameUser("w1", "role", "9");
		Bundle order = pay("6");
		// Amount "6" gives softgood 60 followed by the unit, money 600, and an order number made
		// of the custom text plus "*0". The screen is not horizontal under init's orientation.
		assertEquals(asList("soft", "keys", false, "role", "60元宝", "600", "gems*0"), asList(order.get("softcode"), order.get("keys"),
				order.get("ui_horizontal"), order.get("customer"), order.get("softgood"), order.get("money"), order.get("orderno")));
		// The screen's default result is a cancel carrying the message shown.
		assertEquals("OnChargeNotify(1, payment cancelled)", last("OnChargeNotify"));
		PaymentActivity.payResult = 0;
		pay("6");
		assertEquals("OnChargeNotify(0, )", last("OnChargeNotify"));
		p.WSdkRecharge("6", "gems");
		idle();
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// A cancel with no result intent gives failure code 1 with no message.
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
		p.WSdkRecharge("6.5", "gems");
		// A fractional amount is only parsed when the queued recharge runs, so the exception comes
		// out of idle().
		assertThrows(NumberFormatException.class, GameTest::idle);
	}
}
