// Stand-in for ByteDance's ad SDK (not served here): a loaded ad shows once, at the slot's size,
// grants its reward and closes; no video plays.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.util.Log;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onAdClose();
    }

    private final AdSlot adSlot;
    private RewardAdInteractionListener listener;
    private boolean shown;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        Log.i("TTRewardVideoAd", "show " + adSlot.codeId + " at " + adSlot.width + "x" + adSlot.height);
        listener.onRewardVerify(true, 1, "reward");
        listener.onAdClose();
    }
}
