// Stand-in for ByteDance's ad SDK (not served here): a request loads at once, and fails before
// TTAdSdk.init has succeeded or for a blank slot id.
package com.bytedance.sdk.openadsdk;

public class TTAdNative {

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
        if (!TTAdSdk.isInitSuccess()) {
            listener.onError(-1, "sdk not init");
        } else if (adSlot.codeId == null || adSlot.codeId.trim().isEmpty()) {
            listener.onError(-2, "code id is empty");
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(adSlot));
        }
    }
}
