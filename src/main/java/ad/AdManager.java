package ad;

import android.os.Message;

import com.gallaria.fbp.FingerbalanceActivity;

import org.json.JSONObject;

/**
 * Plain stand-in for the ad network: the game's requests go through the activity's handler as
 * written, and the network's part only keeps the banner's shown state and the last parameters.
 */
public class AdManager {
	/**
	 * Created on the first Singleton call and kept for the life of the process.
	 */
	protected static AdManager m_instance = null;
	
	protected boolean m_adShown = false;
	protected JSONObject m_parameter = null;
	
	public static AdManager Singleton() {
		if (m_instance == null)
			m_instance = new AdManager();
		return m_instance;
	}
	
	/**
	 * Only posts "show_ad" or "hide_ad" to the activity's handler, so the change happens where
	 * that handler runs. ShowAdMain only records the state.
	 */
	public void ShowAd(boolean isShow) {
		Message msg = new Message();
		msg.obj = isShow ? "show_ad" : "hide_ad";
		FingerbalanceActivity.app.getHandler().sendMessage(msg);
	}
	
	public void ShowFullScreenAd(int type) {
		Message msg = new Message();
		msg.obj = "show_fullscreen_ad";
		// The type travels in arg1, next to the command string in obj.
		msg.arg1 = type;
		FingerbalanceActivity.app.getHandler().sendMessage(msg);
	}
	
	// the ad network's part
	public void InitialAd() {
	}
	
	/**
	 * Only records the state; nothing is drawn here.
	 */
	public void ShowAdMain(boolean isShow) {
		m_adShown = isShow;
	}
	
	// no full screen ad here
	public void ShowFullScreenAdMain(int type) {
	}
	
	public void UpdateParameter(JSONObject data) {
		// Keeps the reference as given, null included.
		m_parameter = data;
	}
}
