// Stand-in for iFlytek MSC's SpeechUtility (no cloud service here): the one shared utility.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
	private static SpeechUtility sUtility;

	public static SpeechUtility createUtility(Context context, String params) {
		// Ignores context and params in this stub, unlike iFlytek MSC, which reads its appid from
		// params.
		sUtility = new SpeechUtility();
		return sUtility;
	}

	public static SpeechUtility getUtility() {
		return sUtility;
	}

	public void destroy() {
		sUtility = null;
	}
}
