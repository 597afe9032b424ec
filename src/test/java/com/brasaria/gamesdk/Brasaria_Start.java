package com.brasaria.gamesdk;

import static com.brasaria.gamesdk.Brasaria_TestSupport.answerPrompt;
import static com.brasaria.gamesdk.Brasaria_TestSupport.launch;
import static com.brasaria.gamesdk.Brasaria_TestSupport.promptShowing;
import static com.brasaria.gamesdk.Brasaria_TestSupport.unityMessages;
import static com.brasaria.gamesdk.Brasaria_TestSupport.waitFor;
import static com.brasaria.gamesdk.Brasaria_TestSupport.hasMessage;

import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): the SDK server stand-in, then MainActivity under Robolectric as the
 * game would launch it; prints each message that reached the Unity stand-in. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Brasaria_Start {

	@Test
	public void start() throws Exception {
		launch();
		waitFor(() -> promptShowing() || hasMessage("OpenPrivacyProtocol"));
		if (promptShowing()) {
			System.out.println("privacy protocol shown; answering: agree");
			answerPrompt(DialogInterface.BUTTON_POSITIVE);
		}
		waitFor(() -> hasMessage("OpenPrivacyProtocol"));
		Thread.sleep(500);
		waitFor(() -> true);
		for (String message : unityMessages()) {
			System.out.println("Unity <- " + message);
		}
	}
}
