package com.syverel.ad;

import com.syverel.sdk.SyverelSDK;

import org.json.JSONException;
import org.json.JSONObject;

//激励视频广告, 按 onlyKey 区分
public interface IAdVideo {

    void createAd(String onlyKey, String id, int type, String name);

    void configAd(String onlyKey, int width, int height);

    void loadAd(String onlyKey);

    boolean isLoadedAd(String onlyKey);

    void showAd(String onlyKey);

    /**
     * Tells Unity how an ad ended: success only when the reward was earned and the ad closed;
     * false on a load error or a show with nothing loaded.
     */
    static void adComplete(String onlyKey, boolean success) {
        JSONObject o = new JSONObject();
        try {
            o.putOpt("type", "ad");
            o.putOpt("onlyKey", onlyKey);
            o.putOpt("success", success);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SyverelSDK.SendToUnity(o);
    }
}
