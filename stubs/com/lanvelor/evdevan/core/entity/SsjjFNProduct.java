// Stand-in for the FN SDK core: the product the game pays for.
package com.lanvelor.evdevan.core.entity;

public class SsjjFNProduct {
	public String uid, serverId, productName, price, callbackInfo;
	public int rate;
}
