// Stand-in for GDT's ad SDK (not served here): it keeps the app id, and ads load only after it
// is set.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {

    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() {
        return appId != null && !appId.trim().isEmpty();
    }
}
