// Stand-in for ByteDance's AppLog SDK, which no registry here serves: it keeps the first
// configuration it is started with and reports nothing.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {

    private static InitConfig config;

    public static synchronized void init(Context context, InitConfig initConfig) {
        if (config != null) {
            return;
        }
        config = initConfig;
        Log.i("AppLog", "init " + initConfig.appId + " channel " + initConfig.channel);
    }
}
