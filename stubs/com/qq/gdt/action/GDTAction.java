// Stand-in for GDT's user-action SDK, which no registry here serves: it keeps the action set it
// is started with and reports nothing.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    private static String userActionSetId;

    public static synchronized void init(Context context, String actionSetId, String secretKey) {
        userActionSetId = actionSetId;
        Log.i("GDTAction", "init " + userActionSetId);
    }
}
