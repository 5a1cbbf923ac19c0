/*
 * Drives WSdkPlatform on ePlatform_GFAN against GfanUCenter for accounts and GfanPay for payment,
 * both reset before start. Login takes the scripted User when the login type is 0, and a null user
 * signs out with code 1. Logout also signs out of GfanUCenter. Recharge sends an Order, and the
 * paid flag decides the charge result.
 */
package com.tencent.weysdk;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.mappn.sdk.pay.GfanPay;
import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;

public class GFanChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void gfan() throws Exception {
		GfanUCenter.reset();
		GfanPay.reset();
		start("gf");
		p = initPlatform(activity, WSdkPlatform.ePlatform_GFAN, "appid", "key", "secret");
	}

	void login(int type) {
		// The user is 42, Ann, tok, and the uid reaches the engine as the text 42.
		GfanUCenter.user = new User(42, "Ann", "tok");
		GfanUCenter.loginType = type;
		p.WSdkLogin();
		idle();
	}

	@Test
	public void initPreparesThePaymentSdk() {
		assertTrue(GfanPay.initialised);
		assertSame(activity, GfanPay.context);
	}

	@Test
	public void loginGivesTheUser() {
		login(0);
		assertEquals("OnLoginNotify(0, 42, Ann, tok, )", last("OnLoginNotify"));
		assertTrue(p.WSdkIsLogin());
		assertEquals(asList("42", "Ann", "tok"), asList(p.WSdkGetUid(), p.WSdkGetNickName(), p.WSdkGetSession()));
	}

	@Test
	public void onlyLoginType0IsReportedAndAnErrorSignsOut() {
		login(0);
		// A type-1 login adds no notify, so only the first login counts.
		login(1);
		assertEquals(1, Engine.calls("OnLoginNotify").size());
		GfanUCenter.user = null;
		p.WSdkLogin();
		idle();
		assertEquals("OnLoginNotify(1, , , , )", last("OnLoginNotify"));
		assertFalse(p.WSdkIsLogin());
		assertEquals("", p.WSdkGetUid() + p.WSdkGetNickName());
	}

	@Test
	public void logoutSignsOutInTheSdkToo() {
		login(0);
		p.WSdkLogout();
		idle();
		assertFalse(p.WSdkIsLogin());
		assertEquals("", p.WSdkGetUid() + p.WSdkGetNickName());
		assertEquals(1, GfanUCenter.logoutCount);
	}

	@Test
	public void rechargeSendsTheOrderAndTheResult() {
		p.WSdkRecharge("5", "gems");
		idle();
		Order order = GfanPay.lastOrder;
		// The order id is digits, a bar, then the description. 5 becomes money 50, and an unpaid
		// order gives result 1.
		assertTrue(order.orderId.matches("\\d+\\|gems"));
		assertEquals(asList("元宝", "gems", 50), asList(order.payName, order.payDesc, order.money));
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
		// Once paid, the same request reports 0.
		GfanPay.paid = true;
		p.WSdkRecharge("5", "gems");
		idle();
		assertEquals("OnChargeNotify(0, )", last("OnChargeNotify"));
	}
}
