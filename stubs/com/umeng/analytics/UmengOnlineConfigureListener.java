// Stand-in for the Umeng analytics SDK's online configuration callback.
package com.umeng.analytics;

import org.json.JSONObject;

public interface UmengOnlineConfigureListener {
	void onDataReceived(JSONObject data);
}
