// Stand-in for the FN SDK core: names of the functions an adapter may support.
package com.lanvelor.evdevan.core.entity;

public class SsjjFNTag {
	public static final String FUNC_logout = "logout";
	public static final String FUNC_showPlatformExitDialog = "showPlatformExitDialog";
}
