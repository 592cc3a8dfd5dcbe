/*
 * Starts GDTAction user-action reporting with the action set id and secret key from string
 * resources.
 */
package com.syverel.sdk;

import android.content.Context;

import com.qq.gdt.action.GDTAction;
import com.unity3d.player.R;

//广点通 用户行为数据上报
public class GDTHelper {

    public static void init(Context context) {
        GDTAction.init(context, context.getString(R.string.gdt_action_set_id), context.getString(R.string.gdt_action_secret_key));
    }
}
