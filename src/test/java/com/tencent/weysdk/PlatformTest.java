/*
 * Checks WSdkPlatform's own dispatch, apart from any real channel SDK. Recorder is a
 * WSdkPlatform_Comm channel that logs every call and gives fixed getter answers. The tests show
 * that the platform initialises only once. A channel id with no class behind it leaves empty
 * defaults. Queued calls reach the installed channel in order when idle() runs, and a few calls
 * reach it directly. The last test covers calls that go to stat, push and inter-call services, and
 * the device identity string.
 */
package com.tencent.weysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.tencent.ICLib.InterCallAgent;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.nmrq.lib.GameTest;
import com.tencent.stat.StatService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import oicq.wlogin_sdk.request.WtloginHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlatformTest extends GameTest {
	/** A channel that records each call with its arguments, and answers the getters. */
	public static class Recorder extends WSdkPlatform_Comm {
		/**
		 * Static and shared by all Recorder instances; each new Recorder empties it, so installing
		 * one starts a clean log.
		 */
		public static final List<String> calls = new ArrayList<String>();

		/**
		 * Each entry is the name followed by deepToString of the arguments, so ("checkCode",
		 * "10001", byte[]{7}) is logged as "checkCode[10001, [7]]".
		 */
		void rec(String name, Object... args) {
			calls.add(name + Arrays.deepToString(args));
		}

		public Recorder() {
			calls.clear();
		}

		public void init(Activity a, Context c, String appid, String key, String secret, int orientation, boolean debug) { rec("init", appid, key, secret, orientation, debug); }
		/**
		 * Only the intent's action is logged, so a test can match on it.
		 */
		public void onNewIntent(Intent intent) { rec("onNewIntent", intent.getAction()); }
		public void createFloatButton() { rec("createFloatButton"); }
		public void showFloatButton(int x, int y, boolean show) { rec("showFloatButton", x, y, show); }
		public void destroyFloatButton() { rec("destroyFloatButton"); }
		/**
		 * The data intent is left out, so a null intent can be passed.
		 */
		public void onActivityResult(int request, int result, Intent data) { rec("onActivityResult", request, result); }
		public void onExit() { rec("onExit"); }
		public void showForum() { rec("showForum"); }
		public void logout() { rec("logout"); }
		public void login() { rec("login"); }
		public void loginOpenID(int platform) { rec("loginOpenID", platform); }
		public void refreshWeixinToken() { rec("refreshWeixinToken"); }
		public void refreshPicData(String uin) { rec("refreshPicData", uin); }
		public void checkCode(String uin, byte[] code) { rec("checkCode", uin, code); }
		public void reportGameUser(String world, String account, String level) { rec("reportGameUser", world, account, level); }
		public void launchPay(String openid, String openkey, String zoneid, String pf, int platform) { rec("launchPay", openid, openkey, zoneid, pf, platform); }
		public void recharge(String product, String name) { rec("recharge", product, name); }
		public void queryMyInfo() { rec("queryMyInfo"); }
		public void queryFriendsInfo() { rec("queryFriendsInfo"); }
		public String getChannelId() { return "channel"; }
		public String getAppId() { return "app"; }
		/**
		 * Only the platform field, "qq", is checked by the tests.
		 */
		public WSdkPayInfo getPayInfo() { return new WSdkPayInfo("offer", "qq", "", "", "", "", ""); }
		public void share(String scene, String title, String desc, String url, String tag, String image, String length) { rec("share", scene, title, desc, url, tag, image, length); }
		/**
		 * Only platform 2 counts as installed, so the tests can tell a forwarded answer from the
		 * default false.
		 */
		public boolean isPlatformInstalled(int platform) { return platform == 2; }
		public void sharePhoto(String scene, String tag, String path, String length) { rec("sharePhoto", scene, tag, path, length); }
		public boolean isLogin() { return true; }
		public void loginUin(String uin, String password) { rec("loginUin", uin, password); }
		public void accountMgr() { rec("accountMgr"); }
		/**
		 * Echoes its argument, so true shows the call reached this channel.
		 */
		public boolean SwitchUser(boolean change) { return change; }
		public String getUid() { return "uid"; }
		public String getSession() { return "session"; }
		public String getNickName() { return "nick"; }
	}

	@Test
	public void initLoadsTheChannelOnceAndAnIdWithoutAClassLeavesNone() throws Exception {
		start("root");
		WSdkPlatform platform = initPlatform(activity, WSdkPlatform.ePlatform_QQ, "1001", "key", "secret");
		// QQ init leaves the login helper's ticket timeout at 0.
		assertEquals(0, WtloginHelper.lastTkTimeOut);
		// a second init is dropped: MSDK would throw if it were loaded this way
		platform.WSdkPlatformInit(WSdkPlatform.ePlatform_OpenID, "x", "y", "z", 0, false);
		idle();
		// Installing a Recorder after init shows that the next init is dropped too.
		platform.setPlatform(13, new Recorder());
		platform.WSdkPlatformInit(14, "x", "y", "z", 0, false);
		idle();
		// Recorder's init was never called, so the id 14 init never reached the channel.
		assertTrue(Recorder.calls.isEmpty());

		// These ids load no channel class, so every getter falls back to an empty or false
		// default.
		for (int id : new int[] { WSdkPlatform.ePlatform_AMIGO, WSdkPlatform.ePlatform_PP }) {
			// Each id gets a fresh process, since a second init on the same platform would be
			// dropped.
			newProcess();
			start("root");
			platform = initPlatform(activity, id, "1001", "key", "secret");
			platform.WSdkLogin();
			idle();
			assertFalse(platform.WSdkIsLogin());
			assertEquals(Arrays.asList("", "", "", "", ""), Arrays.asList(platform.WSdkGetUid(), platform.WSdkGetNickName(),
					platform.WSdkGetSession(), platform.WSdkGetChannelId(), platform.WSdkGetAppId()));
			WSdkPayInfo pay = platform.WSdkGetPayInfo();
			assertEquals(Arrays.asList("", "", "", "", "", "", ""), Arrays.asList(pay.appId, pay.platform, pay.sessionId, pay.sessionType, pay.payToken, pay.pf, pay.pfKey));
			assertFalse(platform.WSdkIsPlatformInstalled(2));
			assertFalse(platform.WSdkSwitchUser(true));
			endProcess();
		}
	}

	@Test
	public void everyCallReachesTheLoadedChannelInOrderAndTheGettersAnswerFromIt() throws Exception {
		start("root");
		WSdkPlatform platform = WSdkPlatform.getInstance();
		platform.init_wsdk(activity, activity);
		// setPlatform installs the channel directly, with no init, so the Recorder log starts
		// empty.
		platform.setPlatform(13, new Recorder());
		platform.WSdkLogin();
		platform.WSdkLogout();
		platform.WSdkRecharge("p1", "gems");
		platform.WSdklaunchPay("oid", "okey", "zone", "pf", 2);
		platform.WSdkAccountMgr();
		platform.WSdkCreateFloatButton();
		platform.WSdkShowFloatButton(3, 4, true);
		platform.WSdkLoginUin("10001", "md5");
		platform.WSdkRefreshPicData("10001");
		platform.WSdkCheckCode("10001", new byte[] { 7 });
		platform.WSdkShowForum();
		platform.WSdkShare("2", "t", "d", "u", "tag", "img", "3");
		platform.WSdkSharePhoto("1", "tag", "/p.png", "5");
		platform.WSdkRefreshWeixinToken();
		platform.WSdkQueryMyInfo();
		platform.WSdkQueryFriendsInfo();
		platform.WSdkLoginOpenID(1);
		platform.WSdkReportGameUser("w1", "acc", "9");
		// The calls so far are only queued; none has reached the channel yet.
		assertTrue(Recorder.calls.isEmpty());
		// Running the queue forwards them to the channel in the order they were made.
		idle();
		// These calls are logged after the queued ones without another idle(), so they reach the
		// channel directly.
		platform.WSdkDestroyFloatButton();
		platform.WSdkExit();
		platform.WSdkOnActivityResult(5, 6, null);
		platform.WSdkOnNewIntent(new Intent("wake"));
		assertEquals(Arrays.asList("login[]", "logout[]", "recharge[p1, gems]", "launchPay[oid, okey, zone, pf, 2]", "accountMgr[]",
				"createFloatButton[]", "showFloatButton[3, 4, true]", "loginUin[10001, md5]", "refreshPicData[10001]", "checkCode[10001, [7]]",
				"showForum[]", "share[2, t, d, u, tag, img, 3]", "sharePhoto[1, tag, /p.png, 5]", "refreshWeixinToken[]", "queryMyInfo[]",
				"queryFriendsInfo[]", "loginOpenID[1]", "reportGameUser[w1, acc, 9]", "destroyFloatButton[]", "onExit[]",
				"onActivityResult[5, 6]", "onNewIntent[wake]"), Recorder.calls);
		// Getters answer straight from the installed channel's fixed values.
		assertTrue(platform.WSdkIsLogin());
		assertEquals(Arrays.asList("uid", "nick", "session", "channel", "app", "qq"), Arrays.asList(platform.WSdkGetUid(),
				platform.WSdkGetNickName(), platform.WSdkGetSession(), platform.WSdkGetChannelId(), platform.WSdkGetAppId(),
				platform.WSdkGetPayInfo().platform));
		assertTrue(platform.WSdkIsPlatformInstalled(2));
		assertFalse(platform.WSdkIsPlatformInstalled(1));
		assertTrue(platform.WSdkSwitchUser(true));
	}

	@Test
	public void reportsPushAndServicesReachTheirSdks() throws Exception {
		// Grants the phone-state permission that the device identity reads need.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		start("root");
		WSdkPlatform platform = WSdkPlatform.getInstance();
		platform.init_wsdk(activity, activity);
		platform.WSdkReportQQ("10001");
		platform.WSdkReportGameUser("w1", "acc", "9");
		platform.init_xg("openid-1");
		platform.WSdkStartInMobi("inmobi");
		platform.WSdkInitInnerCall("nmrq", false);
		idle();
		// Inner call init with debug off leaves the debug server unused; the second init, with
		// debug on, turns it on.
		assertFalse(InterCallAgent._useDebugServer);
		platform.WSdkInitInnerCall("nmrq", true);
		platform.WSdkICShowList("nmrq", "uid-1");
		idle();
		assertEquals("10001", StatService.lastQQ);
		assertEquals(Arrays.asList("w1", "acc", "9"), Arrays.asList(StatService.lastGameUser.getWorldName(),
				StatService.lastGameUser.getAccount(), StatService.lastGameUser.getLevel()));
		assertEquals("openid-1", XGPushManager.lastRegisteredAccount);
		// The push service is registered with the application context, not the activity.
		assertEquals(activity.getApplicationContext(), XGPushManager.lastRegisterContext);
		// Starting InMobi only logs that it is obsolete, under the WSdkPlatform tag.
		assertTrue(ShadowLog.getLogsForTag("WSdkPlatform").get(0).msg.contains("InMobi obsoleted"));
		assertTrue(InterCallAgent._useDebugServer);
		assertEquals("nmrq", InterCallAgent.preparedAppName);
		assertEquals(Arrays.asList("nmrq", "uid-1"), Arrays.asList(InterCallAgent.shownAppName, InterCallAgent.shownUid));

		TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("imei");
		shadowOf(phone).setSubscriberId("imsi");
		shadowOf(phone).setSimSerialNumber("iccid");
		// Identity joins IMEI, IMSI and SIM serial in that order.
		assertEquals("imeiimsiiccid", platform.WSdkGetIdentify());
		shadowOf(phone).setSimSerialNumber(null);
		// A null SIM serial appears as the text "null", so the result stays a string.
		assertEquals("imeiimsinull", platform.WSdkGetIdentify());
	}
}
