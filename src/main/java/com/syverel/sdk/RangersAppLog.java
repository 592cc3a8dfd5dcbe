/*
 * Starts AppLog data reporting with the app id and game channel from string resources, packed into
 * an InitConfig.
 */
package com.syverel.sdk;

import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;
import com.unity3d.player.R;

//巨量引擎 AppLog 数据上报
public class RangersAppLog {

    public static void init(Context context) {
        InitConfig config = new InitConfig(context.getString(R.string.rangers_app_id), context.getString(R.string.game_channel));
        AppLog.init(context, config);
    }
}
