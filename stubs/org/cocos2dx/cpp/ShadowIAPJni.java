/*
 * Stand-in for the game's C++ side, which is not in this project: a Robolectric shadow that
 * serves IAPJni's native methods by logging what the game was told (tag "Game").
 * Registered in src/test/resources/robolectric.properties.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPJni.class)
public class ShadowIAPJni {
	private static final String TAG = "Game";

	@Implementation
	protected static void orderSuccess() {
		Log.i(TAG, "orderSuccess");
	}

	@Implementation
	protected static void orderFaild() {
		Log.i(TAG, "orderFaild");
	}

	@Implementation
	protected static void checkAppDate(int state) {
		Log.i(TAG, "checkAppDate " + state);
	}
}
