/*
 * Keeps one shared ThinkingAnalyticsSDK instance in static fields and wraps it with static
 * helpers. init reads the app id and an optional server URL from the application's manifest
 * meta-data and creates the instance. The identity, tracking and timing helpers forward to that
 * instance, so init must run first. Until it succeeds, those helpers do nothing and getDistinctId
 * returns an empty string.
 */
package brasaria.tools.android.thinkinganalytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import org.json.JSONObject;

public class Brasaria_ThinkingAnalytics_Entry {

    public final static String VER = "2.6.3";

    private static String mAppId = "";
    /**
     * Default endpoint, kept unless the manifest supplies a usable thinkingdata_url.
     */
    public static String mServerUrl = "https://ssapi-hk.analytics.example/";
    public static ThinkingAnalyticsSDK mThinkingAnalyticsSDK = null;

    public Brasaria_ThinkingAnalytics_Entry(){}

    public static ThinkingAnalyticsSDK getThinkingAnalyticsSDK()
    {
        // Returns null until init has created the instance.
        if(mThinkingAnalyticsSDK!=null)
            return mThinkingAnalyticsSDK;

        return null;
    }

    public static void init(Context context) {
        // Later calls return early, so the manifest is read only once. If the package lookup
        // fails, the instance stays null and a later call tries again.
        if (mThinkingAnalyticsSDK != null)
            return;

        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                mAppId = applicationInfo.metaData.getString("thinkingdata_appid");
                Log.i("msg", "Brasaria_ThinkingAnalytics_Entry init mAppId == " + mAppId);

                // Only override the default server URL with a non-trivial value from the manifest
                String url = applicationInfo.metaData.getString("thinkingdata_url");
                if(url !=null && url.length()>5)
                    mServerUrl = url;

                Log.i("msg", "Brasaria_ThinkingAnalytics_Entry init url == " + mServerUrl);

                mThinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(context, mAppId, mServerUrl);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Leaves the instance null, so every forwarding helper stays a no-op.
            e.printStackTrace();
        }
    }

    public static String getDistinctId() {
        if (mThinkingAnalyticsSDK != null)
            return mThinkingAnalyticsSDK.getDistinctId();
        // Returns an empty string rather than null before init.
        return "";
    }

    // Bind to account ID
    public static void login(String accountId) {
        if (mThinkingAnalyticsSDK != null)
        {
            mThinkingAnalyticsSDK.login(accountId);
        }
    }

    /**
     * logout
     */
    public static void logout(){
        if (mThinkingAnalyticsSDK != null)
        {
            mThinkingAnalyticsSDK.logout();
        }
    }

    // Upload a custom tracking event
    public static void track(String eventName, JSONObject properties) {
        if (mThinkingAnalyticsSDK != null)
        {
            mThinkingAnalyticsSDK.track(eventName, properties);
        }
    }

    // Time calculation start
    public static void timeEventStart(String eventName) {
        if (mThinkingAnalyticsSDK != null)
            mThinkingAnalyticsSDK.timeEvent(eventName);
    }

    // Time calculation end
    public static void timeEventEnd(String eventName, JSONObject pro) {
        if (mThinkingAnalyticsSDK != null) {
            // Ends timing by tracking the same event name that was passed to timeEventStart.
            mThinkingAnalyticsSDK.track(eventName, pro);
        }
    }
}
