// Stand-in for the Apsalar analytics SDK (not served by any registry): logs what it is given.
package com.apsalar.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

public class Apsalar {
	private static final String TAG = "Apsalar";

	public static void setFBAppId(String id) {
		Log.i(TAG, "setFBAppId " + id);
	}

	public static void startSession(Context context, String key, String secret) {
		Log.i(TAG, "startSession " + key);
	}

	public static void endSession() {
		Log.i(TAG, "endSession");
	}

	public static void event(String name, Object... args) {
		Log.i(TAG, "event " + name + " " + Arrays.toString(args));
	}
}
