// Stand-in for Baidu's game SDK: the settings init is given (nothing here reads them).
package com.baidu.gamesdk;

public class BDGameSDKSetting {
	public enum Domain { DEBUG, RELEASE }

	public enum Orientation { LANDSCAPE, PORTRAIT }

	public void setAppID(int appId) {
	}

	public void setAppKey(String appKey) {
	}

	public void setDomain(Domain domain) {
	}

	public void setOrientation(Orientation orientation) {
	}
}
