/*
 * Drives WSdkPlatform on ePlatform_DJ against DPayManager, whose statics the tests set to choose
 * login and pay answers and read to see what the platform sent. Init passes the app id, key,
 * orientation and navigation-bar flag. A login reports to the engine only when it succeeds, while
 * logout and an account switch change nothing the engine sees. Recharge builds a
 * DPayRechargeOrder, and its status comes back as OnChargeNotify.
 */
package com.tencent.weysdk;

import static org.junit.Assert.*;

import com.bodong.dpaysdk.DPayManager;
import com.bodong.dpaysdk.entity.DPayRechargeOrder;
import com.tencent.nmrq.engine.Engine;
import com.tencent.nmrq.lib.GameTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class DJChannelTest extends GameTest {
	WSdkPlatform p;

	@Before
	public void sdk() throws Exception {
		DPayManager.reset();
		start("dj");
		p = initPlatform(activity, WSdkPlatform.ePlatform_DJ, "5001", "key", "sec");
	}

	@Test
	public void init() {
		assertSame(activity, DPayManager.context);
		assertEquals("5001 key 0 false", DPayManager.appId + " " + DPayManager.appKey + " " + DPayManager.orientation + " " + DPayManager.navigationBar);
		assertNotNull(DPayManager.exitListener);
		// Clearing s_instance makes getInstance build a new platform so that init can run again.
		// The orientation argument 2 reaches the SDK as 1, where the default init above gave 0.
		WSdkPlatform.s_instance = null;
		WSdkPlatform.getInstance().init_wsdk(activity, activity);
		WSdkPlatform.getInstance().WSdkPlatformInit(WSdkPlatform.ePlatform_DJ, "5001", "key", "sec", 2, true);
		idle();
		assertEquals(1, DPayManager.orientation);
	}

	@Test
	public void loginAndLogout() {
		p.WSdkLogin(); // nobody signs in: the SDK calls nothing back
		idle();
		assertTrue(Engine.calls("OnLoginNotify").isEmpty());
		// The uid reads 0, not empty, while nobody is signed in.
		assertEquals("false 0", p.WSdkIsLogin() + " " + p.WSdkGetUid());
		DPayManager.loginSucceeds = true;
		DPayManager.userId = 77;
		DPayManager.userName = "nick";
		DPayManager.sessionId = "sess";
		p.WSdkLogin();
		idle();
		assertEquals("OnLoginNotify(0, 77, nick, sess, )", last("OnLoginNotify"));
		assertEquals("true 77 nick sess", p.WSdkIsLogin() + " " + p.WSdkGetUid() + " " + p.WSdkGetNickName() + " " + p.WSdkGetSession());
		p.WSdkLogout(); // does nothing on this channel
		idle();
		// The session from the earlier login survives the logout call.
		assertTrue(p.WSdkIsLogin());
		assertTrue(Engine.calls("OnLogoutNotify").isEmpty());
	}

	@Test
	public void recharge() {
		p.WSdkRecharge("6", "gems");
		idle();
		DPayRechargeOrder o = DPayManager.lastOrder;
		// The recharge id is 32 hex digits. 6 becomes amount 60 and money 6.0, with the
		// description as extra, and with no status scripted the result is 1.
		assertTrue(o.uRechargeId.matches("\\p{XDigit}{32}"));
		assertEquals("60 6.0 gems", o.amount + " " + o.money + " " + o.extra);
		assertEquals("OnChargeNotify(1, )", last("OnChargeNotify"));
		// Status 1 maps to result 0, and status 2 maps to 1.
		for (int[] c : new int[][] { { 1, 0 }, { 2, 1 } }) {
			DPayManager.rechargeStatus = c[0];
			p.WSdkRecharge("1", "d");
			idle();
			assertEquals("OnChargeNotify(" + c[1] + ", )", last("OnChargeNotify"));
		}
		// Amounts are parsed as whole numbers in the queued work, so 6.5 throws from idle().
		p.WSdkRecharge("6.5", "d");
		assertThrows(NumberFormatException.class, () -> idle());
	}

	@Test
	public void userCentre() {
		DPayManager.userCenterSwitchesAccount = true;
		p.WSdkAccountMgr();
		idle();
		assertEquals(1, DPayManager.userCenterCount);
		// The switch shows only as a log line under the weysdk tag.
		assertTrue(ShadowLog.getLogsForTag("weysdk").stream().anyMatch(l -> l.msg.equals("DJ onSwitchAccount")));
		assertTrue(Engine.calls("OnLogoutNotify").isEmpty()); // the engine is not told of the switch
	}
}
