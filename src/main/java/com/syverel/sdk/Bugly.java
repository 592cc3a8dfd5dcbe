/*
 * Starts Bugly crash reporting, reading the app id from string resources and passing isDebug
 * through.
 */
package com.syverel.sdk;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.R;

//Bugly 崩溃上报
public class Bugly {

    public static void init(Context context, boolean isDebug) {
        CrashReport.initCrashReport(context, context.getString(R.string.bugly_app_id), isDebug);
    }
}
