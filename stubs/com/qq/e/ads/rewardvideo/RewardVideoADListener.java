// Stand-in for GDT's ad SDK (not served here): what a rewarded video tells its owner.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {

    void onADLoad();

    void onReward(Map<String, Object> map);

    void onADClose();

    void onError(AdError adError);
}
