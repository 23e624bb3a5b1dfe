/*
 * Entry activity in the wxapi package; all of its behaviour is inherited from FNWXHandlerActivity.
 */
package com.lorderen.union.baidu.wxapi;

import com.lanvelor.evdevan.share.wechat.FNWXHandlerActivity;

public class WXEntryActivity extends FNWXHandlerActivity{}
