/*
 * Drives WSdkPlatform on ePlatform_AZ against AnzhiUserCenter, whose static fields the tests set
 * to choose SDK answers and read back to see what the platform passed in. Login and pay answers
 * arrive as one JSON string, and its callback_key (key_login or key_pay) picks the handler. The
 * result reaches the engine as OnLoginNotify or OnChargeNotify. The SDK statics are reset before
 * start, so each test begins with nobody signed in.
 */
package com.tencent.weysdk;

import static org.junit.Assert.*;

import com.anzhi.usercenter.sdk.AnzhiUserCenter;
import com.anzhi.usercenter.sdk.item.UserInfo;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystem;

import java.util.Arrays;

public class AnzhiChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void sdk() throws Exception {
		AnzhiUserCenter.reset();
		start("anzhi");
		p = initPlatform(activity, WSdkPlatform.ePlatform_AZ, "6001", "key", "sec");
	}

	/**
	 * Appends the given fields after the key_login callback key, so a tail of code 200 sends a
	 * login answer carrying "code":200. It returns the newest OnLoginNotify.
	 */
	String login(String result) {
		AnzhiUserCenter.loginResult = "{\"callback_key\":\"key_login\"" + result + "}";
		p.WSdkLogin();
		idle();
		return last("OnLoginNotify");
	}

	@Test
	public void initAndUserCentre() {
		assertEquals("key sec", AnzhiUserCenter.cpInfo.appKey + " " + AnzhiUserCenter.cpInfo.secret);
		assertNotNull(AnzhiUserCenter.loginback);
		p.WSdkAccountMgr();
		idle();
		assertEquals(1, AnzhiUserCenter.userInfoViews);
	}

	@Test
	public void loginAndLogout() {
		p.WSdkLogin();
		idle();
		// With no answer scripted, the login fails with code 1 and the text not signed in in the
		// fourth field.
		assertEquals("OnLoginNotify(1, , , not signed in, )", last("OnLoginNotify"));
		assertEquals("false ", p.WSdkIsLogin() + " " + p.WSdkGetUid());
		AnzhiUserCenter.user = new UserInfo("u6", "nick");
		AnzhiUserCenter.sessionToken = "tok";
		assertEquals("OnLoginNotify(0, u6, nick, tok, )", login(",\"code\":200"));
		assertEquals("true u6 nick tok", p.WSdkIsLogin() + " " + p.WSdkGetUid() + " " + p.WSdkGetNickName() + " " + p.WSdkGetSession());
		p.WSdkLogout();
		idle();
		// Logout hands the activity to the SDK, sends OnLogoutNotify once and clears the uid,
		// nickname and session.
		assertSame(activity, AnzhiUserCenter.lastContext);
		assertEquals(1, Engine.calls("OnLogoutNotify").size());
		assertEquals("false  ", p.WSdkIsLogin() + " " + p.WSdkGetUid() + p.WSdkGetNickName() + " " + p.WSdkGetSession());
	}

	@Test
	public void recharge() {
		p.WSdkRecharge("6", "gems");
		idle();
		// The order id is the current time in milliseconds cast to int, and the comparison holds
		// because the Robolectric clock does not move between the pay call and this read. The
		// amount 6 goes as a whole number before the fixed currency name and the description. With
		// no pay answer the result is 1.
		assertEquals(Arrays.asList((int) ShadowSystem.currentTimeMillis(), 6, "元宝", "gems"), Arrays.asList(AnzhiUserCenter.lastPay));
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
	}

	@Test
	public void oneJsonCallback() {
		// Each row is a pay-answer tail and the expected notify: code 200 with an order id gives 0
		// and that id, while code 500 or no code gives 1 with no id.
		String[][] pay = { { ",\"code\":200,\"order_id\":\"az-1\"", "0, az-1" }, { ",\"code\":500,\"order_id\":\"x\"", "1, " }, { "", "1, " } };
		for (String[] c : pay) {
			AnzhiUserCenter.payResult = "{\"callback_key\":\"key_pay\"" + c[0] + "}";
			p.WSdkRecharge("1", "d");
			idle();
			assertEquals("OnChargeNotify(" + c[1] + ")", last("OnChargeNotify"));
		}
		assertEquals("OnLoginNotify(1, , , , )", login(""));
		// A wrong key, a missing key and text that is not JSON all produce no notify: the count
		// stays at the one from login(""), and nobody is signed in.
		for (String bad : new String[] { "{\"callback_key\":\"key_other\",\"code\":200}", "{\"code\":200}", "not json" }) {
			AnzhiUserCenter.loginResult = bad;
			p.WSdkLogin();
			idle();
		}
		assertEquals(1, Engine.calls("OnLoginNotify").size());
		assertFalse(p.WSdkIsLogin());
		p.WSdkRecharge("6.5", "d");
		// The amount is parsed as an int when the queued recharge runs, so 6.5 fails inside idle()
		// and not in WSdkRecharge.
		assertThrows(NumberFormatException.class, () -> idle());
	}
}
