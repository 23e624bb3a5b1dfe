// Stand-in for the FN SDK core: the answer to exit.
package com.lanvelor.evdevan.core.listener;

public interface SsjjFNExitListener {
	void onCompleted();
}
