/*
 * Hosts the game screen and relays requests from game threads to the UI thread. onCreate sets up a
 * fullscreen window and maps the device resolution onto a 480x320 logical screen. It also creates
 * m_handle and the wake lock, and starts the analytics, update and online-config services. onStart
 * builds a fresh GameView inside MainLayout and onStop tears it down, while onResume and onPause
 * pair the wake lock and the GameView pause state. Other code reaches the running instance through
 * the static app and posts Messages whose obj is a string tag, which handleMessage dispatches to
 * ads, the more-games view, Scoreloop scores and leaderboard, rating and toasts.
 */
package com.gallaria.fbp;

import org.json.JSONObject;

import com.apsalar.sdk.Apsalar;
import com.gallaria.fbp.tasks.TaskInGame;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.LeaderboardsScreenActivity;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.UmengOnlineConfigureListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.xp.controller.ExchangeDataService;
import com.umeng.xp.view.ExchangeViewManager;

import ad.AdManager;
import brirovel.HAApp;
import brirovel.util.UtilFunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class FingerbalanceActivity extends Activity implements Handler.Callback{

	/**
	 * Set in onCreate to the current instance; the rating dialog listeners and other static
	 * callers use it to reach the activity and its handler.
	 */
	public static FingerbalanceActivity app = null;
	public RelativeLayout MainLayout = null;
	public GameView m_gameView = null;
	//for thread communicate 
	protected Handler m_handle = null;
	// Sreen AutoOff
    protected PowerManager m_powerManager = null;
	protected PowerManager.WakeLock m_wakeLock = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	Log.i("FingerBalanceActivity","onCreate");
        super.onCreate(savedInstanceState);
 
        app=this;
        
        // If any window or display call throws, the error is printed and startup continues without
        // the screen sizes and ratios being set here.
        try {
        //不要显示标题
        	requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);          	
		//拿到分辨率
			Display dsp = getWindowManager().getDefaultDisplay();
	        GlobalWork.g_pixelWid = dsp.getWidth();
	        GlobalWork.g_pixelHei = dsp.getHeight();
	        HAApp.SetScreenLogicSize(480, 320);
	        // Scale factors from logical to device pixels: on an 800x480 display they are 800/480
	        // ≈ 1.667 horizontally and 480/320 = 1.5 vertically.
	        HAApp.SetScreenRatio(GlobalWork.g_pixelWid/480f, GlobalWork.g_pixelHei/320f);
		} catch (Exception e) {
			System.out.println(e.toString());
		    e.printStackTrace();
		}
      // Created in onCreate on the main thread, so messages posted from other threads run in
      // handleMessage on the UI thread.
      m_handle = new Handler (this);  
      // Sreen AutoOff
 	  m_powerManager = (PowerManager)getSystemService(POWER_SERVICE);
 	  // The lock is acquired in onResume and released in onPause, so each acquire must stay
 	  // matched by exactly one release.
 	  m_wakeLock = this.m_powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");  
 	       
      //platform create
      Apsalar.setFBAppId("YOUR_FB_APP_ID");
      Apsalar.startSession(this, "YOUR_APSALAR_API_KEY","YOUR_APSALAR_SECRET");
      //UMENG.
      UmengUpdateAgent.setOnDownloadListener(new UmengDownloadListener(){
  		@Override
  		public void OnDownloadEnd(int result) {
  			// Shows the raw result code of the update download as a long toast.
  			Toast.makeText(FingerbalanceActivity.app, "Download result: " + result,Toast.LENGTH_LONG).show();
          }
  	  });
      UmengUpdateAgent.update(this);
      
      MobclickAgent.setOnlineConfigureListener(new UmengOnlineConfigureListener() {
		
		@Override
		public void onDataReceived(JSONObject data) {
			// Parameters received from the online config service are handed unchanged to
			// AdManager.UpdateParameter.
			AdManager.Singleton().UpdateParameter(data);
		} 
	  });
      MobclickAgent.updateOnlineConfig(this);
    }

    @Override
    public void onResume() { 
    	System.out.println("onResume");
    	Log.i("FingerBalanceActivity","onResume");
        super.onResume();

        // m_gameView is created in onStart, which the platform runs before onResume, so it is
        // non-null here.
        m_gameView.onResume();
		
		// Sreen AutoOff
		m_wakeLock.acquire(); 
 
		// Ads are shown on resume only once the game has started, and not while the in-game task
		// resets.
		if( GlobalWork._gameStarted ){
	    	boolean flag = true;
	    	TaskEnum currentTask = TaskSet.CurrentTask;
	    	if( currentTask != null){
	    		if(  currentTask == TaskEnum.eInGame){
	    			// no ad while the in-game task resets
	    			if( TaskSet._taskInGame.GetState() == TaskInGame.STATE_RESET ) flag = false;
	    		}
	    	}

	    	// flag is true unless the current task is the in-game task in its reset state; the ad
	    	// call is still made, with false, in that case.
	    	AdManager.Singleton().ShowAd(flag);
	    }
		
		
		MobclickAgent.onResume(this);
    }
	
    @Override
    public void onPause() {
    	System.out.println("onPause");
    	Log.i("FingerBalanceActivity","onPause");
        super.onPause();
        
        m_gameView.onPause(); 
        
        // Sreen AutoOff
		m_wakeLock.release();  
		
		MobclickAgent.onPause(this);
    }
    
    public void onBackPressed()
    {
    	// GameView.Back returns true when the game handled the key itself; only on false does the
    	// default behaviour finish the activity.
    	if (!m_gameView.Back()) {
    		super.onBackPressed();
    	}
    }
    
    protected void quit() {       
        this.finish();
    }
 
    @Override
	public void onStart() {
		
    	// A new layout and GameView are built on every start, paired with DestoryApp in onStop;
    	// CreateApp runs only after the view is attached to the content layout.
    	MainLayout = new RelativeLayout(this);
		m_gameView = new GameView(this);
		setContentView(MainLayout);
    	MainLayout.addView(m_gameView);
    	m_gameView.CreateApp();
    	
		AdManager.Singleton().InitialAd();
 
		Log.i("FingerBalanceActivity","onStart");
		super.onStart();
	}
	
	@Override
    public void finish() {
    	super.finish();
        
    }
	
    @Override
    public void onStop()
    {
    	m_gameView.DestoryApp();
    	
    	// Ends the analytics session that onCreate started.
    	Apsalar.endSession();	
    	
		Log.i("FingerBalanceActivity","onStop");
		super.onStop();
	}

	@Override
    public void onDestroy() {
			Log.i("FingerBalanceActivity","onDestroy");
			
			ScoreloopManagerSingleton.destroy();
	        super.onDestroy();
	     
	        // Ends the whole process after destruction, so static fields such as app and
	        // singletons such as GameRecord start fresh on the next launch.
	        System.exit(0);
    }
      
    //onActivityResult-----------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    //设置内部函数------------------------------------------------------------------------
    public Handler getHandler () {
  	  return m_handle;
    }
    
    public void AskForRating(){
    	// DO_RATING is written by the "rating" branch of handleMessage; while it is false, the
    	// dialog is shown again on every request.
    	SharedPreferences prefs = app.getSharedPreferences ("PACKAGE_DATA", 1);
		boolean rating = prefs.getBoolean("DO_RATING", false);
		if( !rating ){
	 	    AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(GameView.GetInstance().getContext());
	        dlgBuilder.setTitle(R.string.TEXT_RATINGTITLE);
	        dlgBuilder.setMessage(R.string.TEXT_RATINGINFO);
	        dlgBuilder.setPositiveButton(R.string.BTN_RATING, new android.content.DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	// The button does not open the store itself: it posts "rating" so
	            	// handleMessage stores the flag and opens the market page, then logs the rate
	            	// event to both analytics services.
	            	Message msg = new Message();
	        	    msg.obj = "rating";
	        	    app.getHandler().sendMessage(msg);
	        	    Apsalar.event("InGameRate"); 
	    		    MobclickAgent.onEvent(app, "InGameRate"); 
	            }
	        });
	        dlgBuilder.setNegativeButton(R.string.BTN_RATINGWAIT, new android.content.DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                // Declining leaves DO_RATING false, so a later "ask_rating" asks again.
	                dialog.cancel();
	            }
	        });
	        AlertDialog dlg = dlgBuilder.create();
	        dlg.show();
        }
	   
    }
    
    /**
     * Can be called from a game thread: the text travels in the message Bundle under "info", and
     * the toast is shown when handleMessage runs on the UI thread.
     */
    public void SendToastNotification(String info){
	   	Message msg = new Message();
		msg.obj = "toast_notification";
		Bundle bundle = new Bundle();
		bundle.putString("info", info);
		msg.setData(bundle);
	    m_handle.sendMessage(msg);
	}
    
    //handle message from thread---------------------------------------------------------
    public boolean handleMessage(Message msg)  
    {  
        //show ad
    	String message = (String)msg.obj;
        // Tags are compared with ==, so senders must post these same string literals, which Java
        // interns, and not strings built at run time; msg.obj must also be a String or the cast
        // above throws.
        if( message == "show_ad"){
		   AdManager.Singleton().ShowAdMain(true);
	    }
	    if( message == "hide_ad"){
		   AdManager.Singleton().ShowAdMain(false);
	    }
	    
	    if( message == "show_fullscreen_ad"){
		   // arg1 is forwarded unchanged to the full-screen ad call.
		   AdManager.Singleton().ShowFullScreenAdMain(msg.arg1);
	    }
	    
	    if( message == "more_game"){
	    	ExchangeDataService service = new ExchangeDataService();
	    	ExchangeViewManager manager = new ExchangeViewManager(this, service);
	    	manager.addView(7, null, new Drawable[0]);
	    }
	    
	    // Without a network connection the score request is dropped silently, unlike the
	    // leaderboard request below, which warns the user.
	    if( message == "submit_score" && IsNetworkConnection()){
	    	// The score is read from GlobalWork._submitScore when the message is handled, not
	    	// carried in the message, so the sender must set it before posting.
	    	Score scoreResult = new Score(Double.valueOf(GlobalWork._submitScore), null);
			scoreResult.setMode(null);
	        try {
				ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(new OnScoreSubmitObserver(){
					@Override
					public void onScoreSubmit(int status, Exception error) {
						System.out.println("[SubmitScore]: status " + status);
					}
				});
			  // Any exception from the Scoreloop calls is printed, and the message still counts as
			  // handled.
			  ScoreloopManagerSingleton.get().onGamePlayEnded(scoreResult, Boolean.valueOf(true));
			} catch (Exception e) {
			  System.out.println(e.toString());
			}
	    }
	    
	    if( message == "show_leaderboard"){
	    	if(IsNetworkConnection()){
	    		Intent lb = new Intent(this, LeaderboardsScreenActivity.class);
	    		startActivity(lb);
	    	}
	    	else
	    		UtilFunc.ShowMessageBox(R.string.TEXT_WARNNING, R.string.TEXT_NO_NETWORK, R.string.BTN_OK);
	    }
	    	    
	    if( message == "rating"){
	    	//rating
			SharedPreferences prefs = app.getSharedPreferences ("PACKAGE_DATA", 2);
			SharedPreferences.Editor shared = prefs.edit();
			shared.putBoolean("DO_RATING", true);
			shared.commit();
			Intent mrkInt = new Intent (Intent.ACTION_VIEW,Uri.parse(GlobalWork.ANDROID_MARKET_URL));
			startActivity(mrkInt);	    	
	    }
	    
	    if( message == "ask_rating"){
	    	AskForRating();	    	
	    }
	    
	    if( message == "toast_notification" ){	    	
	    	String str = msg.getData().getString("info");
	    	Toast toa = Toast.makeText(this, str, Toast.LENGTH_LONG);  
            toa.show();
	    }
	    
        // Returning true marks every message as consumed, including unknown tags, which match no
        // branch and are ignored.
        return true;  
    }  
    	
    public boolean IsNetworkConnection(){
    	ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
    	NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();	
		// getActiveNetworkInfo returns null when there is no active network, and that counts as
		// offline.
		return (networkInfo != null && networkInfo.isConnected());
    }
}
