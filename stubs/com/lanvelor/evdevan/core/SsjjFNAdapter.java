// Stand-in for the FN SDK core (the program that loads channel adapters): the channel adapter it
// creates and calls.
package com.lanvelor.evdevan.core;

import android.app.Activity;

import com.lanvelor.evdevan.core.entity.SsjjFNProduct;
import com.lanvelor.evdevan.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.evdevan.core.listener.SsjjFNExitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNInitListener;
import com.lanvelor.evdevan.core.listener.SsjjFNPayListener;
import com.lanvelor.evdevan.core.listener.SsjjFNUserListener;

import java.util.Arrays;

public abstract class SsjjFNAdapter {
	public abstract boolean isSurportFunc(String function);

	public abstract void init(Activity activity, SsjjFNInitListener listener);

	public abstract void login(Activity activity);

	public abstract void logout(Activity activity);

	public abstract void setUserListener(SsjjFNUserListener listener);

	public abstract void pay(Activity activity, SsjjFNProduct product, SsjjFNPayListener listener);

	public abstract void logLoginFinish(String uid);

	public abstract void logSelectServer(String roleLevel, String userName, String serverId);

	public abstract void logCreateRole(String roleId, String roleName, String serverId, String serverName);

	public abstract void logRoleLevel(String roleLevel, String serverId);

	public abstract void showPlatformExitDialog(SsjjFNExitDialogListener listener);

	public abstract void exit(SsjjFNExitListener listener);

	public abstract void onResume();

	public abstract void onPause();

	public abstract void onDestroy();

	public abstract void onStop();

	protected boolean isIn(String name, String... names) {
		return Arrays.asList(names).contains(name);
	}
}
