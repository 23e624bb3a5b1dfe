// Stand-in for the FN SDK core: the platform exit dialog's answer.
package com.lanvelor.evdevan.core.listener;

public interface SsjjFNExitDialogListener {
	void onExit();
}
