// Stand-in for ByteDance's ad SDK (not served here): init succeeds for any app id that is not
// blank, and ads load only after it has.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static boolean initSuccess;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initSuccess = config.appId != null && !config.appId.trim().isEmpty();
        if (initSuccess) {
            callback.success();
        } else {
            callback.fail(-1, "appId is empty");
        }
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
