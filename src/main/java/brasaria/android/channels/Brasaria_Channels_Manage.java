/*
 * Sends SDK and Activity lifecycle calls to a fixed list of channels, which the singleton's
 * constructor builds once; this build holds one. Void calls reach every channel in list order.
 * Calls that return a value combine the answers in one of two ways. Key events, touch events and
 * order analysis OR together the results of every channel, so each channel sees the call even
 * after another claims it. Exit, Pay and Channel_Spreads stop at the first channel that claims the
 * call.
 */
package brasaria.android.channels;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import brasaria.android.channels.aliyun.Brasaria_aliyun_Charging;
import brasaria.tools.android.logs.Logs;

/**
 * Holds the channels this build ships and hands each call on to every one of them.
 */
public class Brasaria_Channels_Manage {

	private static Brasaria_Channels_Manage mInstance;

	/**
	 * Only the constructor fills this list, so the order of the add calls there sets the order of
	 * dispatch and of who answers first.
	 */
	private final List<Brasaria_Base_Charging> mChannels = new ArrayList<Brasaria_Base_Charging>();

	/**
	 * Because the constructor is private, getInstance is the only way in, and a new channel has to
	 * be added here.
	 */
	private Brasaria_Channels_Manage() {
		mChannels.add(new Brasaria_aliyun_Charging());
	}

	/**
	 * Synchronized so that two threads calling first at the same moment cannot build two managers,
	 * each with its own set of channels.
	 */
	public static synchronized Brasaria_Channels_Manage getInstance() {
		if (mInstance == null) {
			mInstance = new Brasaria_Channels_Manage();
		}
		return mInstance;
	}

	public void Init() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.Init();
		}
	}

	public void Goto_UserCenter() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.Goto_UserCenter();
		}
	}

	public void onStart() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onStart();
		}
	}

	public void onResume() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onResume();
		}
	}

	public void onPause() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onPause();
		}
	}

	public void onStop() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onStop();
		}
	}

	public void onRestart() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onRestart();
		}
	}

	public void Destroyed() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.Destroyed();
		}
	}

	public void onNewIntent(Intent intent) {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onNewIntent(intent);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onConfigurationChanged(newConfig);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	public void onActivityResultBrasariaPay(int requestCode, int resultCode, Intent data) {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onActivityResultBrasariaPay(requestCode, resultCode, data);
		}
	}

	public void attachBaseContext(Context context) {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.attachBaseContext(context);
		}
	}

	public void onBackPressed() {
		for (Brasaria_Base_Charging channel : mChannels) {
			channel.onBackPressed();
		}
	}

	/** @return true when a channel consumed the event */
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean consumed = false;
		for (Brasaria_Base_Charging channel : mChannels) {
			// Uses |= rather than an early return, so later channels still get the event after one
			// consumes it; results false then true give true, and both channels were called.
			consumed |= channel.dispatchKeyEvent(event);
		}
		return consumed;
	}

	/** @return true when a channel consumed the event */
	public boolean dispatchTouchEvent(MotionEvent event) {
		boolean consumed = false;
		for (Brasaria_Base_Charging channel : mChannels) {
			consumed |= channel.dispatchTouchEvent(event);
		}
		return consumed;
	}

	/** @return true when a channel runs its own exit */
	public boolean Exit() {
		for (Brasaria_Base_Charging channel : mChannels) {
			// Stops at the first channel that runs its own exit, so later channels never get Exit.
			if (channel.Exit()) {
				return true;
			}
		}
		return false;
	}

	/** @return true when a channel accepts the order */
	public boolean Analysis_ChargrInfo(JSONObject order) {
		boolean accepted = false;
		for (Brasaria_Base_Charging channel : mChannels) {
			// Same |= pattern as the key events: every channel parses the order, and any one
			// accepting it makes the result true.
			accepted |= channel.Analysis_ChargrInfo(order);
		}
		return accepted;
	}

	/** @return true when a channel charges */
	public boolean Pay() {
		for (Brasaria_Base_Charging channel : mChannels) {
			// The first channel to charge ends the loop, so at most one channel charges an order.
			if (channel.Pay()) {
				return true;
			}
		}
		return false;
	}

	/** @return the first channel's answer that is not null */
	public String Channel_Spreads(String... data) {
		// Guards against an empty argument list, which would otherwise throw
		// ArrayIndexOutOfBoundsException when data[0] is read.
		Logs.i("info", "Brasaria_Channels_Manage Channel_Spreads data[0] = " + (data.length > 0 ? data[0] : ""));
		for (Brasaria_Base_Charging channel : mChannels) {
			String answer = channel.Channel_Spreads(data);
			// A null answer means the channel did not handle the request; with no answering
			// channel the method returns null.
			if (answer != null) {
				return answer;
			}
		}
		return null;
	}
}
