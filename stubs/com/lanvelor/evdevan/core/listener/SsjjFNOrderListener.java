// Stand-in for the FN SDK core: the answer of its order service.
package com.lanvelor.evdevan.core.listener;

import android.os.Bundle;

import com.lanvelor.evdevan.core.SsjjFNException;

public interface SsjjFNOrderListener {
	void onCompleted(Bundle values);

	void onException(SsjjFNException e);
}
