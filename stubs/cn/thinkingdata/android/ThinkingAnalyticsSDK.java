// Stand-in for ThinkingData's analytics SDK, which no registry here serves: it only keeps one
// instance per app id, as the real sharedInstance does, and sends nothing.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    private static final Map<String, ThinkingAnalyticsSDK> instances = new HashMap<>();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId, String serverUrl) {
        ThinkingAnalyticsSDK instance = instances.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
            instances.put(appId, instance);
            Log.i("ThinkingAnalyticsSDK", "init " + appId + " -> " + serverUrl);
        }
        return instance;
    }
}
