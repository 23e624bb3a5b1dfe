// Stand-in for iFlytek MSC's RecognizerResult: one result in IAT JSON.
package com.iflytek.cloud;

public class RecognizerResult {
	private final String mJson;

	public RecognizerResult(String json) {
		mJson = json;
	}

	public String getResultString() {
		return mJson;
	}
}
