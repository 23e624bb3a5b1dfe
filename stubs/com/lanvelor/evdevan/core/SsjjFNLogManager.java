// Stand-in for the FN SDK core's statistics and order service: records each event with its fields
// and FNConfig's ids, and issues a new order id on each getOrderId.
package com.lanvelor.evdevan.core;

import android.app.Activity;
import android.os.Bundle;

import com.lanvelor.evdevan.core.listener.SsjjFNOrderListener;
import com.lanvelor.evdevan.platform.FNConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SsjjFNLogManager {
	private static SsjjFNLogManager sInstance;

	public final List<String> events = new ArrayList<String>();
	private int mLastOrderId;

	public static SsjjFNLogManager getInstance() {
		if (sInstance == null) {
			sInstance = new SsjjFNLogManager();
		}
		return sInstance;
	}

	private void record(String event, String... fields) {
		String line = event + Arrays.toString(fields) + " fngid=" + FNConfig.fn_gameId + " fnpid=" + FNConfig.fn_platformId;
		events.add(line);
		LogUtil.i(line);
	}

	public void logAppOpen(Activity activity) {
		record("logAppOpen");
	}

	public void logBeforeLogin() {
		record("logBeforeLogin");
	}

	public void logLoginFinish(String uid) {
		record("logLoginFinish", uid);
	}

	public void logSelectServer(String roleLevel, String uid, String userName, String serverId) {
		record("logSelectServer", roleLevel, uid, userName, serverId);
	}

	public void logCreateRole(String roleName, String uid, String serverId) {
		record("logCreateRole", roleName, uid, serverId);
	}

	public void logRoleLevel(String roleLevel, String uid, String serverId) {
		record("logRoleLevel", roleLevel, uid, serverId);
	}

	// Answers before it returns.
	public void getOrderId(String uid, String serverId, String price, String callbackInfo, SsjjFNOrderListener listener) {
		record("getOrderId", uid, serverId, price, callbackInfo);
		Bundle values = new Bundle();
		values.putString("orderId", String.valueOf(++mLastOrderId));
		listener.onCompleted(values);
	}
}
