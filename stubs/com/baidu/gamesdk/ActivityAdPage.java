// Stand-in for Baidu's game SDK ad page (no ads here): logs the lifecycle it is told.
package com.baidu.gamesdk;

import android.app.Activity;
import android.util.Log;

public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onResume() {
		Log.i("ActivityAdPage", "onResume");
	}

	public void onStop() {
		Log.i("ActivityAdPage", "onStop");
	}
}
