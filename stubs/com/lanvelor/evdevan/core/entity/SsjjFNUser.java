// Stand-in for the FN SDK core: the signed-in user handed to the game.
package com.lanvelor.evdevan.core.entity;

public class SsjjFNUser {
	public String uid, name, ext;
}
