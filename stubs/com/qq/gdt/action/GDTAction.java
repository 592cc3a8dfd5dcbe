// Stand-in for GDT's user-action SDK, which no registry here serves: it logs the action set it
// is started with and reports nothing.
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

public class GDTAction {

    public static void init(Context context, String actionSetId, String secretKey) {
        Log.i("GDTAction", "init " + actionSetId);
    }
}
