/*
 * Name of the special API and the codes passed to its listener: 10000 means the query failed, and
 * 10001 to 10003 are the successful results for each authentication state.
 */
package com.lanvelor.evdevan.platform;

public class FNSpecialApiBDGame {

    public static final String API_QUERY_LOGIN_USER_AUTHENTICATE_STATE = "queryLoginUserAuthenticateState";

    // 该用户未进行实名认证
    public static final int CODE_QUERY_USER_AUTHENTICATE_STATE_SUCCEED_AND_UNAUTHERIZED = 10001;
    // 该用户已认证，未成年
    public static final int CODE_QUERY_USER_AUTHENTICATE_STATE_SUCCEED_AND_MINOR = 10002;
    // 该用户已认证，已成年
    public static final int CODE_QUERY_USER_AUTHENTICATE_STATE_SUCCEED_AND_ADULT = 10003;
    // 查询失败
    public static final int CODE_QUERY_USER_AUTHENTICATE_STATE_FAILED = 10000;
}
