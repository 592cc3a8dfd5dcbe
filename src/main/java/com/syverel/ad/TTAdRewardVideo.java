/*
 * Requests reward videos from the openadsdk SDK per onlyKey and reports each result to Unity
 * through IAdVideo.adComplete. createAd must run first: it stores the slot builder that configAd
 * sizes and loadAd builds. A successful load parks the ad in loadedAds, where isLoadedAd looks,
 * and showAd takes it from there, then reports the reward verdict on close.
 */
package com.syverel.ad;

import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.syverel.sdk.BaseThirdSDK;
import com.syverel.sdk.ThirdSDK;

import java.util.HashMap;
import java.util.Map;

//穿山甲 激励视频
public class TTAdRewardVideo implements IAdVideo {

    private String TAG = "TTAdRewardVideo_";

    // The slot of each onlyKey, built by createAd and configAd, and its ad once loaded.
    private final Map<String, AdSlot.Builder> slots = new HashMap<>();
    /**
     * A key has an entry only between a successful load and the next showAd, which removes it.
     */
    private final Map<String, TTRewardVideoAd> loadedAds = new HashMap<>();

    @Override
    public void createAd(String onlyKey, String id, int type, String name) {
        slots.put(onlyKey, new AdSlot.Builder().setCodeId(id));
    }

    @Override
    public void configAd(String onlyKey, int width, int height) {
        slots.get(onlyKey).setImageAcceptedSize(width, height);
    }

    @Override
    public void loadAd(final String onlyKey) {
        TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(BaseThirdSDK.sActivity);
        // The slot is built again on every load, so a configAd made between loads applies to the
        // next request. A load error reports failure to Unity straight away, without waiting for a
        // show.
        adNative.loadRewardVideoAd(slots.get(onlyKey).build(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "load fail " + onlyKey + ": code = " + code + " msg = " + message);
                IAdVideo.adComplete(onlyKey, false);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                loadedAds.put(onlyKey, ad);
            }
        });
    }

    @Override
    public boolean isLoadedAd(String onlyKey) {
        return loadedAds.containsKey(onlyKey);
    }

    @Override
    public void showAd(final String onlyKey) {
        // Removing rather than reading lets each loaded ad be shown once, so a repeat showAd with
        // no new load finds null.
        final TTRewardVideoAd ad = loadedAds.remove(onlyKey);
        if (ad == null) {
            IAdVideo.adComplete(onlyKey, false);
            return;
        }

        ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            // Starts false, so a close with no verified reward reports failure; each show gets its
            // own listener and so its own flag.
            private boolean rewarded;

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                rewarded = rewardVerify;
            }

            @Override
            public void onAdClose() {
                IAdVideo.adComplete(onlyKey, rewarded);
            }
        });
        ThirdSDK.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.showRewardVideoAd(BaseThirdSDK.sActivity);
            }
        });
    }
}
