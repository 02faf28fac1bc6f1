// Stand-in for the Umeng update SDK (not served by any registry): there is no update server,
// so there is never anything to download.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
	// nothing is downloaded, so the listener is never called
	public static void setOnDownloadListener(UmengDownloadListener l) {
	}

	public static void update(Context context) {
		Log.i("UmengUpdateAgent", "no update server: nothing to download");
	}
}
