/*
 * Static settings that the adapter reads: framework game and platform ids, the SDK app id and key,
 * optional DK credentials, orientation and debug domain.
 */
package com.lanvelor.evdevan.platform;

public class FNConfigBDGame {

	public static String fn_gameId = "YOUR_FN_GAME_ID";					// 这里填写统计分配的游戏ID
	public static String fn_platformId = "132";							// 这里填写渠道方与统计约定的ID
	public static String fn_platformTag = "bdydyx";

	public static String appId = "0";
	public static String appKey = "YOUR_APP_KEY";
	
	public static boolean isConfigDK = false;
	public static String dkAppId = "";
	public static String dkAppKey = "";

	public static boolean isLandScape = true;

	public static boolean isDebug = false;
}
