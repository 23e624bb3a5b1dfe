// Stand-in for the FN SDK core: the user events of the game.
package com.lanvelor.evdevan.core.listener;

import com.lanvelor.evdevan.core.entity.SsjjFNUser;

public interface SsjjFNUserListener {
	void onLoginSucceed(SsjjFNUser user);

	void onLoginFailed(String msg);

	void onLoginCancel();

	void onLogout();

	void onSwitchUser(SsjjFNUser user);
}
