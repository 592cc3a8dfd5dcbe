// Stand-in for ByteDance's AppLog SDK, which no registry here serves: the configuration that
// AppLog.init takes.
package com.bytedance.applog;

public class InitConfig {

    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }
}
