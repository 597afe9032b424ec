/*
 * Connects the game's activity to the SDK. onCreate stores the activity and puts callback objects
 * into Brasaria_Statics that turn each SDK result into a name and message pair for the registered
 * GameEngineMessageListener. It then starts init. Each other hook hands its arguments to the
 * Brasaria_Channels_Manage singleton and ignores the activity argument. If a message is sent while
 * no listener is registered, it is logged and dropped.
 */
package brasaria.android.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import org.json.JSONObject;

import brasaria.android.callback.Brasaria_AccountBindListener;
import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.tools.android.logs.Logs;

/**
 * What the game's activity calls: its start, and each lifecycle, result, input and context hook,
 * which is handed on to the channels. Every SDK result reaches the game through the registered
 * GameEngineMessageListener.
 */
public class Brasaria_GameEntry {

	private static final String LogTag = "Brasaria_GameEntry";

	public interface GameEngineMessageListener {
		void SendMessageToGameEngine(String gameObj, String message);
	}

	private static GameEngineMessageListener mGameEngineMessageListener;

	public static void SetGameEngineMessageListener(GameEngineMessageListener listener) {
		mGameEngineMessageListener = listener;
	}

	/**
	 * Every message is logged first. It is delivered only when a listener exists and is never
	 * queued.
	 */
	private static void sendToGame(String gameObj, String message) {
		Logs.i(LogTag, "SendMessageToGameEngine " + gameObj + " : " + message);
		if (mGameEngineMessageListener != null) {
			mGameEngineMessageListener.SendMessageToGameEngine(gameObj, message);
		}
	}

	/** Several arguments go to the game as one JSON object: name, value, name, value... */
	private static String toJson(Object... namesAndValues) {
		JSONObject json = new JSONObject();
		try {
			// Arguments are read in name and value pairs. For example, ("code", 101, "msg", "x")
			// gives {"code":101,"msg":"x"}. With an odd count, reading i + 1 throws; the exception
			// is caught and logged, and the pairs already added are still returned. A null value
			// leaves its name out, because org.json's put removes that key.
			for (int i = 0; i < namesAndValues.length; i += 2) {
				json.put((String) namesAndValues[i], namesAndValues[i + 1]);
			}
		} catch (Exception e) {
			Logs.e(LogTag, "toJson, e == " + e);
		}
		return json.toString();
	}

	public static void onCreate(Activity activity) {
		Logs.i(LogTag, "onCreate");
		// This must come before Init, because the init, login and pay paths read this static
		// activity.
		Brasaria_Entry_Model.mActivity = activity;
		// Spreads events reach the game unchanged, with the event name as the game object; for
		// example, ("OpenPrivacyProtocol", "1").
		Brasaria_Statics.mSpreadsCallBack = (name, json) -> sendToGame(name, json);
		Brasaria_Statics.mCallBackListener = new Brasaria_CallBackListener() {
			@Override
			public void Brasaria_InitSuccess(int flag) {
				sendToGame("Brasaria_InitSuccess", String.valueOf(flag));
			}

			@Override
			public void Brasaria_ExitGame() {
				sendToGame("Brasaria_ExitGame", "");
			}

			@Override
			public void Brasaria_SwitchingSuccess(String token, String userInfo) {
				sendToGame("Brasaria_SwitchingSuccess", toJson("token", token, "userInfo", userInfo));
			}

			@Override
			public void Brasaria_SwitchingFail(int code, String msg) {
				sendToGame("Brasaria_SwitchingFail", toJson("code", code, "msg", msg));
			}
		};
		// This is only the default. Brasaria_Pay_FormSdk replaces it whenever a pay call passes a
		// non-null callBack.
		Brasaria_Statics.mChargingResult = new Brasaria_PaymentCallBack() {
			@Override
			public void Brasaria_PaymentFail(int code, String msg, String orderId, String propId) {
				sendToGame("Brasaria_PaymentFail", toJson("code", code, "msg", msg, "orderId", orderId, "propId", propId));
			}
		};
		Brasaria_Statics.mAccountBindListener = new Brasaria_AccountBindListener() {
			@Override
			public void Brasaria_AccountBindSuccess(String token, String userInfo) {
				sendToGame("Brasaria_AccountBindSuccess", toJson("token", token, "userInfo", userInfo));
			}

			@Override
			public void Brasaria_AccountBindCancel() {
				sendToGame("Brasaria_AccountBindCancel", "");
			}

			@Override
			public void Brasaria_AccountBindFail(int code) {
				// Unlike the other failures, this code is sent as plain text, not as JSON.
				sendToGame("Brasaria_AccountBindFail", String.valueOf(code));
			}
		};
		// Init runs last so that its threaded init result and its privacy callbacks find every
		// listener already in place.
		Brasaria_Entry.getInstance(activity).Init();
	}

	public static void Brasaria_onStart(Activity activity) {
		Brasaria_Channels_Manage.getInstance().onStart();
	}

	public static void Brasaria_onResume(Activity activity) {
		Brasaria_Channels_Manage.getInstance().onResume();
	}

	public static void Brasaria_onPause(Activity activity) {
		Brasaria_Channels_Manage.getInstance().onPause();
	}

	public static void Brasaria_onStop(Activity activity) {
		Brasaria_Channels_Manage.getInstance().onStop();
	}

	public static void Brasaria_onRestart(Activity activity) {
		Brasaria_Channels_Manage.getInstance().onRestart();
	}

	public static void Brasaria_onDestroy(Activity activity) {
		Brasaria_Channels_Manage.getInstance().Destroyed();
	}

	public static void Brasaria_onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Brasaria_Channels_Manage.getInstance().onActivityResultBrasariaPay(requestCode, resultCode, data);
	}

	public static void Brasaria_onConfigurationChanged(Activity activity, Configuration newConfig) {
		Brasaria_Channels_Manage.getInstance().onConfigurationChanged(newConfig);
	}

	public static void Brasaria_onNewIntent(Activity activity, Intent intent) {
		Brasaria_Channels_Manage.getInstance().onNewIntent(intent);
	}

	public static void Brasaria_onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
			int[] grantResults) {
		Brasaria_Channels_Manage.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	public static boolean Brasaria_dispatchKeyEvent(Activity activity, KeyEvent event) {
		return Brasaria_Channels_Manage.getInstance().dispatchKeyEvent(event);
	}

	public static boolean Brasaria_dispatchTouchEvent(Activity activity, MotionEvent event) {
		return Brasaria_Channels_Manage.getInstance().dispatchTouchEvent(event);
	}

	/**
	 * Android calls attachBaseContext before onCreate, so this can run before onCreate has stored
	 * the activity.
	 */
	public static void Brasaria_attchBassContext(Activity activity, Context base) {
		Brasaria_Channels_Manage.getInstance().attachBaseContext(base);
	}

	public static void Brasaria_onBackPressed(Activity activity) {
		Brasaria_Channels_Manage.getInstance().onBackPressed();
	}
}
