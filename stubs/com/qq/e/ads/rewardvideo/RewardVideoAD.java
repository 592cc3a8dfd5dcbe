// Stand-in for GDT's ad SDK (not served here): a load succeeds at once once GDTAdSdk has an app
// id and the slot id is not blank; a loaded ad shows once, grants its reward and closes, and
// no video plays.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        if (!GDTAdSdk.isInitialized()) {
            listener.onError(new AdError(-1, "sdk not init"));
        } else if (posId == null || posId.trim().isEmpty()) {
            listener.onError(new AdError(-2, "posId is empty"));
        } else {
            loaded = true;
            listener.onADLoad();
        }
    }

    public void showAD(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("RewardVideoAD", "show " + posId);
        listener.onReward(new HashMap<String, Object>());
        listener.onADClose();
    }
}
