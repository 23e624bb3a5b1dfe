// Stand-in for the FN SDK core's splash screen: logs that it was shown.
package com.lanvelor.evdevan.core;

import android.app.Activity;

public class SsjjFNSplashManager {
	public static void showSplash(Activity activity) {
		LogUtil.i("showSplash");
	}
}
