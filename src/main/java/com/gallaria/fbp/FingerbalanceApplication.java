/*
 * Initializes the Scoreloop singleton with a GlobalWork key once, before any activity starts.
 */
package com.gallaria.fbp;

import android.app.Application;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

public class FingerbalanceApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		ScoreloopManagerSingleton.init(this, GlobalWork.SCORELOOP_SECRET);
	}
}
