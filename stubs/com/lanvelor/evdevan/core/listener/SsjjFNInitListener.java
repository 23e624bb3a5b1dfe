// Stand-in for the FN SDK core: the answer to init.
package com.lanvelor.evdevan.core.listener;

public interface SsjjFNInitListener {
	void onSucceed();

	void onFailed(String msg);
}
