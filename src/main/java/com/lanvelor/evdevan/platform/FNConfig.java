/*
 * Three shared, mutable static strings; each stays empty until some code assigns it.
 */
package com.lanvelor.evdevan.platform;

/**
 * FN ids of the channel in use, copied from FNConfigBDGame by the FNAdapterBDGame constructor.
 */
public class FNConfig {

	public static String fn_gameId = "";
	public static String fn_platformId = "";
	public static String fn_platformTag = "";
}
