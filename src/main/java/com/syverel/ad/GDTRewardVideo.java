/*
 * Keeps one reward video ad per onlyKey and reports how each one ends to Unity through
 * IAdVideo.adComplete. createAd must run before any other call for a key, because it builds the ad
 * and the listener whose callbacks fill the loaded and rewarded sets. A load marks the key loaded
 * and a reward marks it rewarded. Closing reports success only when the reward mark is present,
 * and an error clears the loaded mark and reports failure.
 */
package com.syverel.ad;

import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.syverel.sdk.BaseThirdSDK;
import com.syverel.sdk.ThirdSDK;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

//优量汇 激励视频
public class GDTRewardVideo implements IAdVideo {

    private String TAG = "GDTRewardVideo_";

    /**
     * All three are keyed by onlyKey, and each listener captures its own key, so one ad's
     * callbacks only touch that key's entries.
     */
    private final Map<String, RewardVideoAD> ads = new HashMap<>();
    private final Set<String> loadedKeys = new HashSet<>();
    private final Set<String> rewardedKeys = new HashSet<>();

    @Override
    public void createAd(final String onlyKey, String id, int type, String name) {
        ads.put(onlyKey, new RewardVideoAD(BaseThirdSDK.sActivity, id, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                loadedKeys.add(onlyKey);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                rewardedKeys.add(onlyKey);
            }

            @Override
            public void onADClose() {
                // remove both reads and clears the reward mark, so a later close reports false
                // unless a new reward arrives first.
                IAdVideo.adComplete(onlyKey, rewardedKeys.remove(onlyKey));
            }

            @Override
            public void onError(AdError adError) {
                Log.d(TAG, "fail " + onlyKey + ": code = " + adError.getErrorCode() + " msg = " + adError.getErrorMsg());
                loadedKeys.remove(onlyKey);
                IAdVideo.adComplete(onlyKey, false);
            }
        }));
    }

    // 激励视频全屏显示, 不用尺寸
    @Override
    public void configAd(String onlyKey, int width, int height) {
    }

    @Override
    public void loadAd(String onlyKey) {
        ads.get(onlyKey).loadAD();
    }

    @Override
    public boolean isLoadedAd(String onlyKey) {
        return loadedKeys.contains(onlyKey);
    }

    @Override
    public void showAd(String onlyKey) {
        // Taking the loaded mark out lets each load serve one show, so a second showAd with no new
        // load reports false at once.
        if (!loadedKeys.remove(onlyKey)) {
            IAdVideo.adComplete(onlyKey, false);
            return;
        }

        final RewardVideoAD ad = ads.get(onlyKey);
        ThirdSDK.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ad.showAD(BaseThirdSDK.sActivity);
            }
        });
    }
}
