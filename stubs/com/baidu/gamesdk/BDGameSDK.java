// Stand-in for Baidu's game SDK (sign-in, payment and its float view are not rebuilt). Each call
// that waits on Baidu keeps its callback in a public field, and the run gives the answer through
// it; the run signs in by setting sUid and sToken. Pay answers sPayResult at once: unpaid (-31)
// unless a test sets it.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

import com.baidu.platformsdk.PayOrderInfo;

public class BDGameSDK {
	public static IResponse<Void> sInit, sLogin, sSessionInvalid, sChangeAccount;
	public static IResponse<Integer> sAuthenticateState;
	public static OnGameExitListener sGameExit;
	public static String sUid, sToken;
	public static boolean sFloatViewShown;
	public static int sPayResult = -31;
	public static PayOrderInfo sPaidOrder;

	public static void oldDKSdkSetting(String appId, String appKey) {
	}

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		sInit = response;
	}

	public static void getAnnouncementInfo(Activity activity) {
	}

	public static void login(IResponse<Void> response) {
		sLogin = response;
	}

	public static String getLoginUid() {
		return sUid;
	}

	public static String getLoginAccessToken() {
		return sToken;
	}

	public static void logout() {
		sUid = null;
		sToken = null;
	}

	public static void showFloatView(Activity activity) {
		sFloatViewShown = true;
	}

	public static void closeFloatView(Activity activity) {
		sFloatViewShown = false;
	}

	/**
	 * The real SDK opens its payment page and answers once the player is done there; here the
	 * answer arrives before pay returns.
	 */
	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		sPaidOrder = order;
		response.onResponse(sPayResult, sPayResult == 0 ? "paid" : "unpaid", order);
	}

	public static void gameExit(Activity activity, OnGameExitListener listener) {
		sGameExit = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> response) {
		sSessionInvalid = response;
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> response) {
		sChangeAccount = response;
	}

	public static void queryLoginUserAuthenticateState(Activity activity, IResponse<Integer> response) {
		sAuthenticateState = response;
	}

	public static void onResume(Activity activity) {
		Log.i("BDGameSDK", "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i("BDGameSDK", "onPause");
	}
}
