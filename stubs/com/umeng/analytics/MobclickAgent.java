// Stand-in for the Umeng analytics SDK (not served by any registry): logs what it is given;
// the online configuration holds no parameters here.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";
	private static UmengOnlineConfigureListener listener = null;

	public static void setOnlineConfigureListener(UmengOnlineConfigureListener l) {
		listener = l;
	}

	public static void updateOnlineConfig(Context context) {
		if (listener != null)
			listener.onDataReceived(new JSONObject());
	}

	public static void onResume(Context context) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Context context) {
		Log.i(TAG, "onPause");
	}

	public static void onEvent(Context context, String id) {
		Log.i(TAG, "onEvent " + id);
	}

	public static void onEvent(Context context, String id, String label) {
		Log.i(TAG, "onEvent " + id + " " + label);
	}
}
