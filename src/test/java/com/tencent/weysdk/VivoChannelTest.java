/*
 * Checks the vivo channel of WSdkPlatform: login and account switch through LoginActivity,
 * recharge through PaymentActivity, logout, and a gallery pick from AnI2dUIKit. Static fields on
 * both screens choose their results and keep what they were sent. Both screens are reset before
 * the vivo activity starts and the platform is initialised. After a platform call and idle(),
 * screen() runs the activity that was started for a result, and the engine's OnLoginNotify and
 * OnChargeNotify lines are then checked.
 */
package com.tencent.weysdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bbkmobile.iqoo.payment.PaymentActivity;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.AnI2dGalleryActivity;
import com.tencent.nmrq.lib.AnI2dUIKit;
import com.tencent.nmrq.lib.GameTest;
import com.vivo.account.base.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;

public class VivoChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void vivo() throws Exception {
		LoginActivity.reset();
		PaymentActivity.reset();
		start("vivo");
		p = initPlatform(activity, WSdkPlatform.ePlatform_Vivo, "appid", "key", "secret");
	}

	/** The system's part: runs the screen started for a result and hands its result back. */
	Intent screen() throws Exception {
		Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
		// The activity class is taken from the started intent's component, so this one helper runs
		// both the login screen and the payment screen.
		ShadowActivity s = shadowOf(Robolectric.buildActivity(
				Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).create().get());
		shadowOf(activity).receiveResult(started, s.getResultCode(), s.getResultIntent());
		return started;
	}

	/**
	 * The result code and JSON are set before screen() runs the login screen.
	 */
	void login(String json) throws Exception {
		LoginActivity.resultCode = Activity.RESULT_OK;
		LoginActivity.loginResult = json;
		p.WSdkLogin();
		idle();
		screen();
	}

	@Test
	public void loginScreenGivesTheUser() throws Exception {
		login("{name:Ann,openid:o1,authtoken:tok}");
		// The fields are code, openid as uid, name as nickname, authtoken as session text, and an
		// empty last field.
		assertEquals("OnLoginNotify(0, o1, Ann, tok, )", last("OnLoginNotify"));
		assertTrue(p.WSdkIsLogin());
		assertEquals(asList("o1", "Ann", "tok"), asList(p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession()));
	}

	@Test
	public void cancelIs2OtherIs1AndAMissingKeyIs1() throws Exception {
		// Pairs of result code and notify code: 0, which is Activity.RESULT_CANCELED, gives 2, and
		// 1 gives 1. Each round logs in first, which shows that a failed login clears the earlier
		// login.
		for (int[] r : new int[][] { { 0, 2 }, { 1, 1 } }) {
			login("{name:Ann,openid:o1,authtoken:tok}");
			LoginActivity.resultCode = r[0];
			p.WSdkLogin();
			idle();
			screen();
			assertEquals("OnLoginNotify(" + r[1] + ", , , , )", last("OnLoginNotify"));
			assertFalse(p.WSdkIsLogin());
		}
		login("{name:Ann,openid:o1,authtoken:tok}");
		// JSON without authtoken fails with code 1 and clears the uid and nickname of the login
		// before it.
		login("{name:Bob,openid:o2}");
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertFalse(p.WSdkIsLogin());
		assertEquals("", p.WSdkGetNickName() + p.WSdkGetUid());
	}

	@Test
	public void logoutClearsTheState() throws Exception {
		login("{name:Ann,openid:o1,authtoken:tok}");
		p.WSdkLogout();
		idle();
		assertFalse(p.WSdkIsLogin());
		assertEquals("", p.WSdkGetUid() + p.WSdkGetNickName());
	}

	@Test
	public void rechargeSendsTheBundleAndTheResult() throws Exception {
		login("{name:Ann,openid:o1,authtoken:tok}");
		// The custom text is split at the comma and the colon: T1 becomes transNo and SIG becomes
		// the signature.
		p.WSdkRecharge("6.00", "x,T1:SIG");
		idle();
		screen();
		Bundle b = PaymentActivity.lastParams;
		// Package com.tencent.nmrq, useMode 00, the unit as description and name, price 6.0 parsed
		// from "6.00", and the logged-in openid o1 as userId.
		assertEquals(asList("T1", "SIG", "com.tencent.nmrq", "00", "元宝", "元宝", 6.0, "o1"), asList(b.getString("transNo"),
				b.getString("signature"), b.getString("package"), b.getString("useMode"), b.getString("productDes"),
				b.getString("productName"), b.getDouble("price"), b.getString("userId")));
		// An unpaid result fails with code 1 and carries the transaction number.
		assertEquals("OnChargeNotify(1, T1)", last("OnChargeNotify"));
		PaymentActivity.paid = true;
		p.WSdkRecharge("6.00", "x,T1:SIG");
		idle();
		screen();
		// A paid result gives code 0 with empty text.
		assertEquals("OnChargeNotify(0, )", last("OnChargeNotify"));
		p.WSdkRecharge("6.00", "x,T1:SIG");
		idle();
		// A cancel with no result intent gives code 1 with empty text.
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
	}

	@Test
	public void aGalleryPickReachesTheEngineAndItsResultIsNoPayment() throws Exception {
		// openGallery starts the gallery screen for a result. The test builds that screen, gives
		// it a one-byte image at a content URI, returns the picked URI to it, and then passes the
		// gallery's result on to the game activity.
		AnI2dUIKit.getInstance().openGallery();
		Intent opened = shadowOf(activity).getNextStartedActivityForResult().intent;
		Activity gallery = Robolectric.buildActivity(AnI2dGalleryActivity.class, opened).setup().get();
		Uri image = Uri.parse("content://media/external/images/media/7");
		shadowOf(gallery.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] { 1 }));
		shadowOf(gallery).receiveResult(shadowOf(gallery).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(image));
		shadowOf(activity).receiveResult(opened, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
		// The picked image reaches the engine once, and the game activity sends no charge notify
		// for this result.
		assertEquals(1, Engine.calls("nativeGamePostImage").size());
		assertTrue(Engine.calls("OnChargeNotify").isEmpty());
	}

	@Test
	public void accountSwitchIsALogin() throws Exception {
		LoginActivity.resultCode = Activity.RESULT_OK;
		LoginActivity.loginResult = "{name:Bob,openid:o2,authtoken:t2}";
		p.WSdkAccountMgr();
		idle();
		// The account manager starts the login screen with switchAccount set, and the screen's
		// result logs in just as WSdkLogin's would.
		assertTrue(screen().getBooleanExtra("switchAccount", false));
		assertEquals("OnLoginNotify(0, o2, Bob, t2, )", last("OnLoginNotify"));
	}
}
