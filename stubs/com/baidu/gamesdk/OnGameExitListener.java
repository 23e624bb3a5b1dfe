// Stand-in for Baidu's game SDK: the exit dialog's answer.
package com.baidu.gamesdk;

public interface OnGameExitListener {
	void onGameExit();
}
