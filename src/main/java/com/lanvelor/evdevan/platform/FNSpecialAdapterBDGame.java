/*
 * Adds one extra API to the framework: it queries the logged-in user's real-name authentication
 * state from BDGameSDK. The SDK's result is turned into one of the FNSpecialApiBDGame codes, plus
 * a message, and delivered through SsjjFNListener.onCallback.
 */
package com.lanvelor.evdevan.platform;

import android.app.Activity;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.IResponse;
import com.lanvelor.evdevan.core.LogUtil;
import com.lanvelor.evdevan.core.SsjjFNListener;
import com.lanvelor.evdevan.core.SsjjFNParams;
import com.lanvelor.evdevan.core.SsjjFNSpecialAdapter;

public class FNSpecialAdapterBDGame extends SsjjFNSpecialAdapter {

    @Override
    public boolean isSurportApi(String functionName) {
        // Only the authentication-state query counts as supported.
        return this.isIn(functionName, FNSpecialApiBDGame.API_QUERY_LOGIN_USER_AUTHENTICATE_STATE);
    }

    @Override
    public void invoke(Activity activity, String functionName, SsjjFNParams params, SsjjFNListener listener) {

        // Names are matched case-insensitively; any other name does nothing, and the listener is
        // never called.
        if (FNSpecialApiBDGame.API_QUERY_LOGIN_USER_AUTHENTICATE_STATE.equalsIgnoreCase(functionName)) {
            queryLoginUserAuthenticateState(activity, listener);
        }

    }

    private void queryLoginUserAuthenticateState(Activity activity, final SsjjFNListener listener) {
        BDGameSDK.queryLoginUserAuthenticateState(activity, new IResponse<Integer>() {
            @Override
            public void onResponse(int resultCode, String resultDesc, Integer extraData) {
                if (resultCode == 0) {
                    // When the query succeeds, extraData 0 maps to 10001 (not authenticated), 1 to
                    // 10002 (minor) and 2 to 10003 (adult); any other value sends no callback.
                    switch (extraData) {
                        case 0:// 该用户未进行实名认证
                            if (listener != null) {
                                listener.onCallback(FNSpecialApiBDGame.CODE_QUERY_USER_AUTHENTICATE_STATE_SUCCEED_AND_UNAUTHERIZED, "该用户未进行实名认证", null);
                                // The log line is written only when a listener is present.
                                LogUtil.i("invoke bdgame queryLoginUserAuthenticateState response: 该用户未进行实名认证");
                            }
                            break;
                        case 2:// 该用户已认证，已成年
                            if (listener != null) {
                                listener.onCallback(FNSpecialApiBDGame.CODE_QUERY_USER_AUTHENTICATE_STATE_SUCCEED_AND_ADULT, "该用户已认证，已成年", null);
                                LogUtil.i("invoke bdgame queryLoginUserAuthenticateState response: 该用户已认证，已成年");
                            }
                            break;
                        case 1:// 该用户已认证，未成年
                            if (listener != null) {
                                listener.onCallback(FNSpecialApiBDGame.CODE_QUERY_USER_AUTHENTICATE_STATE_SUCCEED_AND_MINOR, "该用户已认证，未成年", null);
                                LogUtil.i("invoke bdgame queryLoginUserAuthenticateState response: 该用户已认证，未成年");
                            }
                            break;
                    }
                } else {
                    if (listener != null) {
                        // Any non-zero resultCode is reported as 10000 with a fixed message, and
                        // resultDesc is not passed on.
                        listener.onCallback(FNSpecialApiBDGame.CODE_QUERY_USER_AUTHENTICATE_STATE_FAILED, "查询失败", null);
                        LogUtil.i("invoke bdgame queryLoginUserAuthenticateState response: 查询失败");
                    }
                }
            }
        });
    }
}
