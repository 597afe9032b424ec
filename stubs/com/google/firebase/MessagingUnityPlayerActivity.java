/*
 * Stand-in for the Firebase messaging Unity activity: a plain Activity.
 */
package com.google.firebase;

import android.app.Activity;

public class MessagingUnityPlayerActivity extends Activity {
}
