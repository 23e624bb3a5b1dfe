// Stand-in for the FN SDK share module's WeChat handler: hands the intent it was started with to
// WeChat's OpenSDK, logs the request or response it gets, or that the intent was not WeChat's,
// and finishes.
package com.lanvelor.evdevan.share.wechat;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class FNWXHandlerActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WXAPIFactory.createWXAPI(this, null, false).handleIntent(getIntent(), this)) {
			Log.i("FNWXHandler", "not a WeChat intent");
		}
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("FNWXHandler", "onReq type=" + req.getType());
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.i("FNWXHandler", "onResp type=" + resp.getType() + " errCode=" + resp.errCode);
	}
}
