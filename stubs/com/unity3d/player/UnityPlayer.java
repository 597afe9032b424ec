/*
 * Stand-in for the Unity engine's UnityPlayer (the engine is not part of this project).
 * UnitySendMessage logs each message under the tag "Unity" so it can be read back.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

	public static final String TAG = "Unity";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + "." + method + ": " + message);
	}
}
