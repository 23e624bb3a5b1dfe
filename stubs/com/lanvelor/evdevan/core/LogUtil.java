// Stand-in for the FN SDK core's log.
package com.lanvelor.evdevan.core;

import android.util.Log;

public class LogUtil {
	public static void i(String msg) {
		Log.i("fnsdk", msg);
	}
}
