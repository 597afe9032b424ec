package com.brasaria.gamesdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import brasaria.stubs.server.Brasaria_Stub_Server;

/** Starts the SDK as the game does and reads what reached the Unity stand-in. */
public class Brasaria_TestSupport {

	private static final String UNITY_PREFIX = "BrasariaSDKAgentListener.ListenerCallback: ";

	/** Starts the server stand-in and MainActivity, without answering the privacy prompt. */
	public static MainActivity launch() throws Exception {
		Brasaria_Stub_Server.start();
		ShadowLog.clear();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** launch(), then agrees to the privacy prompt when it shows and waits until init is done. */
	public static MainActivity startSdk() throws Exception {
		MainActivity activity = launch();
		waitFor(() -> hasMessage("OpenPrivacyProtocol") || promptShowing());
		if (promptShowing()) {
			answerPrompt(DialogInterface.BUTTON_POSITIVE);
		}
		waitForMessage("OpenPrivacyProtocol");
		return activity;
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
