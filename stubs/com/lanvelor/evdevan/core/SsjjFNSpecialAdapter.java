// Stand-in for the FN SDK core: the channel's special API adapter it creates and calls.
package com.lanvelor.evdevan.core;

import android.app.Activity;

import java.util.Arrays;

public abstract class SsjjFNSpecialAdapter {
	public abstract boolean isSurportApi(String functionName);

	public abstract void invoke(Activity activity, String functionName, SsjjFNParams params, SsjjFNListener listener);

	protected boolean isIn(String name, String... names) {
		return Arrays.asList(names).contains(name);
	}
}
