// Stand-in for the FN SDK core: the answer to pay.
package com.lanvelor.evdevan.core.listener;

public interface SsjjFNPayListener {
	void onSucceed();

	void onCancel();

	void onFailed(String msg);
}
