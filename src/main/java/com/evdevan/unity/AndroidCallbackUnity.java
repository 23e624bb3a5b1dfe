/*
 * Forwards native events to Unity by sending a function name and its data string to one fixed
 * scene object, through a single instance created on first use.
 */
package com.evdevan.unity;

import com.unity3d.player.UnityPlayer;

public class AndroidCallbackUnity {
	// Game object in the Unity scene that receives every event.
	public static final String UNITY_RECEIVER = "AndroidCallbackUnity";

	private static AndroidCallbackUnity _instance = null;

	public static AndroidCallbackUnity getInstance() {
		if (_instance == null) {
			_instance = new AndroidCallbackUnity();
		}

		return _instance;
	}

	// function: a name from EvdeVanUnityFunction, called as the receiver's method with data.
	public void Callback(String function, String data) {
		UnityPlayer.UnitySendMessage(UNITY_RECEIVER, function, data);
	}
}
