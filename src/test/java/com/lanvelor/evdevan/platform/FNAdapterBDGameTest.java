/*
 * Tests the Baidu channel adapter by calling it, then answering through the callbacks BDGameSDK
 * kept, and recording every listener call as a string. One Recorder acts as every listener, so
 * each expected list gives the order in which the adapter reached the game. setUp leaves each test
 * with an init that has been answered, a uid and token ready, and an empty record.
 */
package com.lanvelor.evdevan.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.platformsdk.PayOrderInfo;
import com.lanvelor.evdevan.core.SsjjFNListener;
import com.lanvelor.evdevan.core.SsjjFNLogManager;
import com.lanvelor.evdevan.core.SsjjFNParams;
import com.lanvelor.evdevan.core.entity.SsjjFNProduct;
import com.lanvelor.evdevan.core.entity.SsjjFNUser;
import com.lanvelor.evdevan.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.evdevan.core.listener.SsjjFNExitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNInitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNPayListener;
import com.lanvelor.evdevan.core.listener.SsjjFNUserListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FNAdapterBDGameTest {
	private final List<String> calls = new ArrayList<String>();
	private final Recorder recorder = new Recorder();
	private Activity activity;
	private FNAdapterBDGame adapter;

	// Plays the game's side of every listener, recording each call.
	class Recorder implements SsjjFNUserListener, SsjjFNInitListener, SsjjFNPayListener, SsjjFNExitDialogListener,
			SsjjFNExitListener, SsjjFNListener {
		public void onLoginSucceed(SsjjFNUser user) {
			calls.add("onLoginSucceed " + user.uid);
		}
		public void onLoginFailed(String msg) {
			calls.add("onLoginFailed " + msg);
		}
		public void onLoginCancel() {
			calls.add("onLoginCancel");
		}
		public void onLogout() {
			calls.add("onLogout");
		}
		public void onSwitchUser(SsjjFNUser user) {
			calls.add("onSwitchUser " + user.ext);
		}
		public void onSucceed() {
			calls.add("onSucceed");
		}
		public void onFailed(String msg) {
			calls.add("onFailed " + msg);
		}
		public void onCancel() {
			calls.add("onCancel");
		}
		public void onExit() {
			calls.add("onExit");
		}
		public void onCompleted() {
			calls.add("onCompleted");
		}
		public void onCallback(int code, String msg, SsjjFNParams params) {
			calls.add(code + " " + msg);
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		adapter = new FNAdapterBDGame();
		adapter.setUserListener(recorder);
		adapter.init(activity, recorder);
		BDGameSDK.sInit.onResponse(0, "", null);
		BDGameSDK.sUid = "u1";
		BDGameSDK.sToken = "t1";
		// Clearing here keeps setUp's own init success out of every expected list.
		calls.clear();
	}

	@Test
	public void initSucceedsOnZeroOnly() {
		adapter.init(activity, recorder);
		BDGameSDK.sInit.onResponse(0, "", null);
		adapter.init(activity, recorder);
		BDGameSDK.sInit.onResponse(-1, "no network", null);
		// Only code 0 succeeds. On failure the listener gets a null message, not Baidu's "no
		// network".
		assertEquals(Arrays.asList("onSucceed", "onFailed null"), calls);
		assertTrue(SsjjFNLogManager.getInstance().events.contains("logAppOpen[] fngid=YOUR_FN_GAME_ID fnpid=132"));
	}

	@Test
	public void loginAnswersEachCodeAndShowsFloatView() throws Exception {
		BDGameSDK.sFloatViewShown = false;
		for (int code : new int[] { -21, -20, -1 }) {
			adapter.login(activity);
			// Between them, the three non-zero codes must give one failure with a null message and
			// one cancel, with one code reporting nothing, and none may show the float view.
			BDGameSDK.sLogin.onResponse(code, "", null);
		}
		assertFalse(BDGameSDK.sFloatViewShown);
		adapter.login(activity);
		BDGameSDK.sLogin.onResponse(0, "", null);
		assertTrue(BDGameSDK.sFloatViewShown);
		assertEquals(Arrays.asList("onLoginFailed null", "onLoginCancel", "onLoginSucceed u1"), calls);
	}

	@Test
	public void loginAndAccountSwitchCarryExtJson() throws Exception {
		final List<String> ext = new ArrayList<String>();
		// The override keeps the login out of calls, so calls holds only the switch.
		adapter.setUserListener(new Recorder() {
			public void onLoginSucceed(SsjjFNUser user) {
				ext.add(user.ext);
			}
		});
		adapter.login(activity);
		BDGameSDK.sLogin.onResponse(0, "", null);
		JSONObject json = new JSONObject(ext.get(0));
		assertEquals("u1", json.getString("uid"));
		assertEquals("t1", json.getString("accessToken"));
		assertEquals("3.7.4", json.getString("versionCode"));
		assertEquals("132", json.getString("fnpid"));
		assertEquals("YOUR_FN_GAME_ID", json.getString("fngid"));
		BDGameSDK.sUid = "u2";
		BDGameSDK.sChangeAccount.onResponse(0, "", null);
		// The switch's ext is compared as an exact string, so the key order and every value,
		// versionCode included, must stay as written.
		assertEquals(Arrays.asList("onSwitchUser {\"uid\":\"u2\",\"accessToken\":\"t1\",\"versionCode\":\"3.6.3\",\"fnpid\":\"132\",\"fngid\":\"YOUR_FN_GAME_ID\"}"), calls);
	}

	@Test
	public void baiduEventsLogOut() {
		BDGameSDK.sSessionInvalid.onResponse(0, "", null);
		BDGameSDK.sSessionInvalid.onResponse(1, "", null);
		BDGameSDK.sChangeAccount.onResponse(-21, "", null);
		BDGameSDK.sChangeAccount.onResponse(7, "", null);
		// Four events give three logouts and no switch, although sUid is still set.
		assertEquals(Arrays.asList("onLogout", "onLogout", "onLogout"), calls);
	}

	@Test
	public void logoutHidesFloatViewAndExitClosesIt() {
		adapter.login(activity);
		BDGameSDK.sLogin.onResponse(0, "", null);
		adapter.logout(activity);
		assertFalse(BDGameSDK.sFloatViewShown);
		// The float view is shown again by hand, so the last check proves the exit steps closed
		// it.
		BDGameSDK.showFloatView(activity);
		adapter.showPlatformExitDialog(recorder);
		BDGameSDK.sGameExit.onGameExit();
		adapter.exit(recorder);
		assertFalse(BDGameSDK.sFloatViewShown);
		assertEquals(Arrays.asList("onLoginSucceed u1", "onLogout", "onExit", "onCompleted"), calls);
	}

	private PayOrderInfo pay(String price, int result) {
		SsjjFNProduct product = new SsjjFNProduct();
		product.uid = "u1";
		product.productName = "gems";
		product.price = price;
		product.rate = 10;
		product.callbackInfo = "cb";
		// pay is answered before it returns, so the code must be set first.
		BDGameSDK.sPayResult = result;
		adapter.pay(activity, product, recorder);
		return BDGameSDK.sPaidOrder;
	}

	@Test
	public void payBuildsOrderAndAnswersEachCode() {
		PayOrderInfo order = pay("6", 0);
		String serial = order.cooperatorOrderSerial;
		assertEquals("gems", order.productName);
		// Price "6" gives 600 cents, and the product's rate 10 becomes the order's ratio.
		assertEquals(600, order.totalPriceCent);
		assertEquals(10, order.ratio);
		// The ext info starts with the order's own serial and includes uid u1 and callbackInfo cb.
		assertEquals(serial + "_u1_132SSJJcb", order.extInfo);
		assertEquals("u1", order.cpUid);
		for (String price : new String[] { "", "6.5" }) {
			order = pay(price, -30);
			// An empty or fractional price still reaches Baidu, but with 0 cents and ratio 0.
			assertEquals(0, order.totalPriceCent);
			assertEquals(0, order.ratio);
		}
		assertNotEquals(serial, order.cooperatorOrderSerial);
		pay("6", -32);
		pay("6", 5);
		pay("6", -31);
		// Six payments give five answers. After the success, the non-zero codes give two cancels
		// and two failures carrying the "unpaid" text, and one code reports nothing.
		assertEquals(Arrays.asList("onSucceed", "onCancel", "onCancel", "onFailed unpaid", "onFailed unpaid"), calls);
	}

	@Test
	public void statisticsCarryLoggedInUid() {
		adapter.logLoginFinish("u9");
		adapter.logSelectServer("1", "hero", "s1");
		adapter.logCreateRole("r1", "hero", "s1", "one");
		adapter.logRoleLevel("2", "s1");
		List<String> events = SsjjFNLogManager.getInstance().events;
		String ids = " fngid=YOUR_FN_GAME_ID fnpid=132";
		// After logLoginFinish, later events carry uid u9 as their second argument, and
		// logCreateRole keeps only the role name and the server id.
		assertEquals(Arrays.asList("logLoginFinish[u9]" + ids, "logSelectServer[1, u9, hero, s1]" + ids, "logCreateRole[hero, u9, s1]" + ids,
				"logRoleLevel[2, u9, s1]" + ids), events.subList(events.size() - 4, events.size()));
	}

	@Test
	public void lifecycleReachesBaiduAnalyticsAndAdPage() {
		// An adapter whose init was never answered runs the lifecycle too. containsAll checks only
		// that each line appears, not which adapter logged it or in what order.
		FNAdapterBDGame unanswered = new FNAdapterBDGame();
		unanswered.init(activity, recorder);
		unanswered.onResume();
		unanswered.onPause();
		unanswered.onStop();
		adapter.onResume();
		adapter.onPause();
		adapter.onStop();
		List<String> logs = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logs.add(item.tag + " " + item.msg);
		}
		assertTrue(logs.containsAll(Arrays.asList("BDGameSDK onResume", "ActivityAnalytics onResume", "ActivityAdPage onResume",
				"BDGameSDK onPause", "ActivityAnalytics onPause", "ActivityAdPage onStop")));
	}

	@Test
	public void supportsLogoutAndExitDialogOnly() {
		assertTrue(adapter.isSurportFunc("logout"));
		assertTrue(adapter.isSurportFunc("showPlatformExitDialog"));
		assertFalse(adapter.isSurportFunc("pay"));
	}

	@Test
	public void realNameStateMapsToCodes() {
		FNSpecialAdapterBDGame special = new FNSpecialAdapterBDGame();
		assertTrue(special.isSurportApi("queryLoginUserAuthenticateState"));
		assertFalse(special.isSurportApi("pay"));
		special.invoke(activity, "pay", null, recorder);
		BDGameSDK.sAuthenticateState = null;
		// sAuthenticateState was cleared before this call, so the answers below would fail on null
		// unless the upper-case name also reached Baidu's query.
		special.invoke(activity, "QUERYLOGINUSERAUTHENTICATESTATE", null, recorder);
		for (Integer state : new Integer[] { 0, 1, 2, 3 }) {
			BDGameSDK.sAuthenticateState.onResponse(0, "", state);
		}
		BDGameSDK.sAuthenticateState.onResponse(-1, "", null);
		// Five answers give four callbacks: 10001, 10002 and 10003 with their messages, then 10000
		// for a failed query. One answer reports nothing.
		assertEquals(Arrays.asList("10001 该用户未进行实名认证", "10002 该用户已认证，未成年", "10003 该用户已认证，已成年", "10000 查询失败"), calls);
	}
}
