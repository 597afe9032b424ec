package com.brasaria.gamesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import brasaria.android.aihelp.Brasaria_Base_AiHelp;
import brasaria.android.channels.Brasaria_Channels_Manage;
import brasaria.android.channels.aliyun.Brasaria_aliyun_Charging;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Entry_Model;
import brasaria.android.pay.Brasaria_Init_Data;
import brasaria.android.pay.Brasaria_Statics;
import brasaria.android.statistics.Brasaria_Statistics_Entry;
import brasaria.stubs.server.Brasaria_Stub_Server;
import brasaria.tools.android.thinkinganalytics.Brasaria_ThinkingAnalytics_Entry;

/** Starts the SDK as the game does and reads what reached the Unity stand-in. */
public class Brasaria_TestSupport {

	private static final String UNITY_PREFIX = "BrasariaSDKAgentListener.ListenerCallback: ";

	static {
		try {
			Brasaria_Stub_Server.start();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Starts MainActivity (the server stand-in runs from the first use of this class, unless a test
	 * stops it), without answering the privacy prompt. The SDK's
	 * static state is first set back as in a new process (Robolectric keeps classes loaded between tests).
	 *
	 * @param initData pairs of key and value that the server's init data take (a null value removes the key)
	 */
	public static MainActivity launch(String... initData) throws Exception {
		Brasaria_Stub_Server.resetInitData();
		for (int i = 0; i < initData.length; i += 2) {
			Brasaria_Stub_Server.initData.put(initData[i], initData[i + 1]);
		}
		Brasaria_Init_Data.getInstance().cancelTimer5S();
		Brasaria_Statics.getHeader().clear();
		resetStatics(Brasaria_Entry_Model.class, "mInstance");
		resetStatics(Brasaria_Init_Data.class, "mInstance");
		resetStatics(Brasaria_Entry.class, "mInstance");
		resetStatics(Brasaria_Channels_Manage.class, "mInstance");
		resetStatics(Brasaria_Statistics_Entry.class, "mInstance");
		resetStatics(Brasaria_ThinkingAnalytics_Entry.class, "mThinkingAnalyticsSDK");
		resetStatics(Brasaria_Base_AiHelp.class, "isAiHelp_SDK");
		for (Timer timer : new Timer[] { Brasaria_aliyun_Charging.mNetMonTimer, Brasaria_aliyun_Charging.mNetMonCountTimer }) {
			if (timer != null) {
				timer.cancel();
			}
		}
		resetStatics(Brasaria_aliyun_Charging.class, "isInit", "isNetMonExecute", "netMinNum", "mNetMonTimer",
				"mNetMonCountTimer", "mStatisticsData");
		ShadowLog.clear();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** launch(), then agrees to the privacy prompt when it shows and waits until init is done. */
	public static MainActivity startSdk(String... initData) throws Exception {
		MainActivity activity = launch(initData);
		waitFor(() -> hasMessage("OpenPrivacyProtocol") || promptShowing());
		if (promptShowing()) {
			answerPrompt(DialogInterface.BUTTON_POSITIVE);
		}
		waitForMessage("OpenPrivacyProtocol");
		return activity;
	}

	/** Sets the named static fields to null, false or 0. */
	private static void resetStatics(Class<?> owner, String... names) throws Exception {
		for (String name : names) {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			Class<?> type = field.getType();
			field.set(null, type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null);
		}
	}

	public static boolean promptShowing() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing();
	}

	public static void answerPrompt(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out; Unity got " + unityMessages());
	}

	public static List<String> unityMessages() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			messages.add(item.msg.replace(UNITY_PREFIX, ""));
		}
		return messages;
	}

	public static boolean hasMessage(String gameObjPrefix) {
		return lastMessage(gameObjPrefix) != null;
	}

	private static String lastMessage(String gameObjPrefix) {
		List<String> messages = unityMessages();
		for (int i = messages.size() - 1; i >= 0; i--) {
			if (messages.get(i).startsWith(gameObjPrefix + "|")) {
				return messages.get(i);
			}
		}
		return null;
	}

	public static String waitForMessage(String gameObjPrefix) throws InterruptedException {
		waitFor(() -> hasMessage(gameObjPrefix));
		return lastMessage(gameObjPrefix);
	}
}
