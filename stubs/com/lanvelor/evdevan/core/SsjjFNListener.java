// Stand-in for the FN SDK core: the answer to a special API call.
package com.lanvelor.evdevan.core;

public interface SsjjFNListener {
	void onCallback(int code, String msg, SsjjFNParams params);
}
