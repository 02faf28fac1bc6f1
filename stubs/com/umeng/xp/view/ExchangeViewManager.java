// Plain stand-in for the Umeng cross-promotion SDK's view: there are no promoted games here.
package com.umeng.xp.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.umeng.xp.controller.ExchangeDataService;

public class ExchangeViewManager {
	public ExchangeViewManager(Context context, ExchangeDataService service) {
	}

	public void addView(int type, View view, Drawable[] drawables) {
		Log.i("ExchangeViewManager", "addView " + type + ": no promoted games");
	}
}
