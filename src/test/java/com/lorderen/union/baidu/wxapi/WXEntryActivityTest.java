/*
 * Starts the WeChat entry activity with a given intent and reads what its handler logged under
 * FNWXHandler.
 */
package com.lorderen.union.baidu.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lanvelor.evdevan.platform.Example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	private String handle(Intent intent) {
		Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
		// The activity must finish itself whether or not it accepts the intent.
		assertTrue(activity.isFinishing());
		return ShadowLog.getLogsForTag("FNWXHandler").get(0).msg;
	}

	@Test
	public void weChatAnswerReachesHandler() {
		Intent answer = Example.weChatAnswer(RuntimeEnvironment.getApplication(), -2);
		// Resolving the intent shows it reaches this activity; type=2 is the type of a
		// send-message response.
		assertEquals(WXEntryActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(answer, 0).activityInfo.name);
		assertEquals("onResp type=2 errCode=-2", handle(answer));
	}

	@Test
	public void otherIntentIsRefused() {
		// An intent with only the command-type extra is refused.
		assertEquals("not a WeChat intent", handle(new Intent().putExtra("_wxapi_command_type", 2)));
	}
}
