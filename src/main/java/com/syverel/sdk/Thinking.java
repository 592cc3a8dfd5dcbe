/*
 * Creates the analytics shared instance from the app id and server URL in resources, discarding
 * the returned instance.
 */
package com.syverel.sdk;

import android.content.Context;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.unity3d.player.R;

//数数科技 数据分析
public class Thinking {

    public static void init(Context context) {
        ThinkingAnalyticsSDK.sharedInstance(context,
                context.getString(R.string.thinking_app_id),
                context.getString(R.string.thinking_server_url));
    }
}
