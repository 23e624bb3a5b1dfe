// Stand-in for Baidu's game SDK analytics of an activity: logs the lifecycle it is told.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		Log.i("ActivityAnalytics", "onResume");
	}

	public void onPause() {
		Log.i("ActivityAnalytics", "onPause");
	}
}
