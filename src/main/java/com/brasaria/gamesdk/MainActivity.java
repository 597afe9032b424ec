/*
 * Connects a Unity game activity to Brasaria_GameEntry. onCreate first registers a listener that
 * sends SDK messages into Unity, then starts the SDK. Each Android callback calls the superclass,
 * logs its name under one tag, and passes the activity and the same arguments to the matching
 * Brasaria_GameEntry method. Static ThinkingAnalytics helpers that Unity can call forward identity
 * and event calls to Brasaria_ThinkingAnalytics_Entry and return empty strings. getCountry reads
 * the current locale's region.
 */
package com.brasaria.gamesdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.firebase.MessagingUnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

import brasaria.android.pay.Brasaria_GameEntry;
import brasaria.tools.android.logs.Logs;
import brasaria.tools.android.thinkinganalytics.Brasaria_ThinkingAnalytics_Entry;

/**
 * Unity activity that hands each lifecycle, result, input and context callback to
 * Brasaria_GameEntry, and exposes static analytics helpers returning empty strings.
 */
public class MainActivity extends MessagingUnityPlayerActivity {
	/**
	 * Tag used by every log call in this activity.
	 */
	private static final String LogTag = "Brasaria_GameEntry";
	
    @Override protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState); 
    	Logs.i(LogTag,"Brasaria_GameEntryBrasaria_GameEntry onCreate  ");
    	// 绑定消息接口
        Brasaria_GameEntry.SetGameEngineMessageListener(new Brasaria_GameEntry.GameEngineMessageListener() {
            @Override
            public void SendMessageToGameEngine(String gameObj, String message) {
            	 // Every SDK message goes to the ListenerCallback method of the
            	 // BrasariaSDKAgentListener object, with target and message joined by a pipe. For
            	 // example, ("Pay", "ok") arrives as "Pay|ok".
            	 UnityPlayer.UnitySendMessage("BrasariaSDKAgentListener", "ListenerCallback", String.format("%s|%s", gameObj, message));
            }
        });
        
      //SDK预留方法，在游戏的activity中的onCreate中去调用
     	Brasaria_GameEntry.onCreate(this);

    }

     // Pause Unity
    @Override protected void onPause()
    {
    	super.onPause();
    	Logs.i(LogTag,"onPause");
    	//SDK预留方法，SDK需要，需要在游戏的activity中的onPause中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onPause(this);    	
    }
    
    @Override protected void onRestart()
    {
        super.onRestart();
    	Logs.i(LogTag,"onRestart");
    	//SDK预留方法，SDK需要，需要在游戏的activity中的onRestart中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onRestart(this);    	
    }

    // Resume Unity
    @Override protected void onResume()
    {
        super.onResume();
        Logs.i(LogTag,"onResume");
    	//SDK预留方法，SDK需要，需要在游戏的activity中的onResume中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onResume(this);

    }

	@Override
	protected void onStart() {
		super.onStart();
		Logs.i(LogTag,"onStart");
		//SDK预留方法，SDK需要，需要在游戏的activity中的onStart中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onStart(this); 
	}

	@Override
	protected void onStop() {
		super.onStop();
		Logs.i(LogTag,"onStop");
		//SDK预留方法，SDK需要，需要在游戏的activity中的onStop中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onStop(this);  
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logs.i(LogTag,"onDestroy");
		//SDK预留方法，SDK需要，需要在游戏的activity中的onDestroy中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onDestroy(this);     
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
    	// requestCode, resultCode and data reach the SDK unchanged after the superclass has
    	// handled them.
    	super.onActivityResult(requestCode, resultCode, data);
    	Logs.i(LogTag,"onActivityResult");
		//SDK预留方法，SDK需要，需要在游戏的activity中的onActivityResult中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logs.i(LogTag,"onConfigurationChanged");
		//SDK预留方法，SDK需要，需要在游戏的activity中的onConfigurationChanged中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onConfigurationChanged(this, newConfig);
	}
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logs.i(LogTag,"onNewIntent");
		//SDK预留方法，SDK需要，需要在游戏的activity中的onNewIntent中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onNewIntent(this,intent);
	}	
	

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
				int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Logs.i(LogTag,"onRequestPermissionsResult");
		//android 6.0以上的申请权限的回调，SDK需要，需要在游戏的activity中的onRequestPermissionsResult中去调用这个方法
    	Brasaria_GameEntry.Brasaria_onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		super.dispatchKeyEvent(event);
		Logs.i(LogTag,"dispatchKeyEvent");
		// The superclass result is dropped, so the SDK's boolean alone decides whether the key
		// event is reported as handled.
		return Brasaria_GameEntry.Brasaria_dispatchKeyEvent(this, event);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		Logs.i(LogTag,"dispatchTouchEvent");
		// As with keys, only the SDK's return value reaches the caller.
		return Brasaria_GameEntry.Brasaria_dispatchTouchEvent(this, ev);
	}
	
	 @Override
	  protected void attachBaseContext(Context base) {
	    super.attachBaseContext(base);
		Logs.i(LogTag,"attachBaseContext");
		// The SDK receives both this activity and the base context that was just attached.
		Brasaria_GameEntry.Brasaria_attchBassContext(this, base);
	  }
		

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Logs.i(LogTag,"onBackPressed");
		// The SDK is called only after the default back handling has run.
		Brasaria_GameEntry.Brasaria_onBackPressed(this);
	}

	//=================================ThinkingAnalytics for Unity=================================
	public static String ThinkingAnalyticsIdentify(String distinctId) {
		// identify is skipped when no SDK instance exists, so the id is dropped silently. Unity
		// gets "" either way.
		if (Brasaria_ThinkingAnalytics_Entry.getThinkingAnalyticsSDK() != null)
			Brasaria_ThinkingAnalytics_Entry.getThinkingAnalyticsSDK().identify(distinctId);
		return "";
	}

	public static String ThinkingAnalyticsTrack(String eventName, String properties) {
		try {
			// properties must be JSON object text. If parsing fails, the stack trace is printed
			// and no event is tracked.
			Brasaria_ThinkingAnalytics_Entry.track(eventName, new JSONObject(properties));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String ThinkingAnalyticsLogin(String accountId) {
		// Unlike identify, login, logout and timeEventStart call the entry point without checking
		// for an SDK instance.
		Brasaria_ThinkingAnalytics_Entry.login(accountId);
		return "";
	}

	public static String ThinkingAnalyticsLogout() {
		Brasaria_ThinkingAnalytics_Entry.logout();
		return "";
	}

	public static String ThinkingAnalyticsTimeEventStart(String eventName) {
		Brasaria_ThinkingAnalytics_Entry.timeEventStart(eventName);
		return "";
	}

	// properties is a comma-separated list of key=value pairs
	public static String ThinkingAnalyticsTimeEventEnd(String eventName, String properties) {
		try {
			JSONObject prop = new JSONObject();
			// The input is split on commas, then each pair on '=', so "level=3,mode=pvp" becomes
			// {"level":"3","mode":"pvp"}, with all values kept as strings.
			String kvStr[] = properties.split(",");
			for (int i=0; i < kvStr.length; i++) {
				String kv[] = kvStr[i].split("=");
				// Pieces that don't split into exactly two parts are skipped, such as "a", "a="
				// and "a=b=c". An empty input gives one empty piece and therefore an empty object.
				if (kv.length == 2) {
					// A repeated key keeps its last value.
					prop.put(kv[0], kv[1]);
				}
			}
			// The event is still ended when no pair survives, with an empty object.
			Brasaria_ThinkingAnalytics_Entry.timeEventEnd(eventName, prop);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	public String getCountry() {
		Resources resources = this.getResources();
		Configuration config = resources.getConfiguration();
		// Only the configuration's primary locale is read. getCountry returns "" when that locale
		// has no region.
		Locale locale = config.locale;
		return locale.getCountry();
	}
}
