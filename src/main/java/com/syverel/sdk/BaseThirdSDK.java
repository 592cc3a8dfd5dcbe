/*
 * Base of the channel SDKs that ThirdSDK delegates to. It keeps the current Application, Activity
 * and user custom data in static fields that channel and ad code read, and leaves most calls
 * empty. Ad calls go to whatever IAdVideo onCreateAD returns. When that is null, the calls are
 * dropped and isLoadedAd answers false.
 */
package com.syverel.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.syverel.ad.IAdVideo;

import org.json.JSONObject;

/**
 * 渠道 SDK 基类: ThirdSDK hands every call to one of these. The defaults do nothing, so a channel
 * overrides only what it offers.
 */
public abstract class BaseThirdSDK {

    /**
     * Set by onCreateActivity and read by the ad wrappers to show ads; it is null until an
     * activity has been created.
     */
    public static Activity sActivity;
    public static Application sApplication;
    public static JSONObject sUserCustom;

    public void onCreateApplication(Application application) {
        sApplication = application;
    }

    public void onCreateActivity(Activity activity) {
        sActivity = activity;
    }

    public void setUserInfo(String userId, String nickname, JSONObject userCustom) {
        sUserCustom = userCustom;
    }

    //支付 (没有订单信息)
    public void pay(String productId, String orderId, JSONObject userCustom) {
        // The short form passes a null orderInfo, so a channel that overrides only the
        // four-argument pay handles both forms.
        pay(productId, orderId, null, userCustom);
    }

    public void pay(String productId, String orderId, String orderInfo, JSONObject userCustom) {
    }

    public void onExit() {
        ThirdSDK.exit();
    }

    public boolean checkIsEnvReady() {
        return true;
    }

    //广告: 交给 onCreateAD 返回的 IAdVideo, 没有时不处理
    public IAdVideo onCreateAD() {
        return null;
    }

    public void initAd() {
    }

    public void createAd(String onlyKey, String id, int type, String name) {
        // onCreateAD is asked again on every ad call, so a channel must return the same IAdVideo
        // each time for createAd, loadAd and showAd to share the per-key state that the wrappers
        // keep inside the instance.
        IAdVideo adVideo = onCreateAD();
        if (adVideo != null) {
            adVideo.createAd(onlyKey, id, type, name);
        }
    }

    public void configAd(String onlyKey, int width, int height) {
        IAdVideo adVideo = onCreateAD();
        if (adVideo != null) {
            adVideo.configAd(onlyKey, width, height);
        }
    }

    public void loadAd(String onlyKey) {
        IAdVideo adVideo = onCreateAD();
        if (adVideo != null) {
            adVideo.loadAd(onlyKey);
        }
    }

    public boolean isLoadedAd(String onlyKey) {
        IAdVideo adVideo = onCreateAD();
        return adVideo != null && adVideo.isLoadedAd(onlyKey);
    }

    public void showAd(String onlyKey) {
        IAdVideo adVideo = onCreateAD();
        if (adVideo != null) {
            adVideo.showAd(onlyKey);
        }
    }

    public void signIn() {
    }

    public void register(String param) {
    }

    public void logout() {
    }

    public void deleteAccount() {
    }

    public void setPayDebug(boolean isDebug) {
    }

    public void restoreTransactions() {
    }

    public void consumeGood(String good) {
    }

    public void updateGame() {
    }

    public void agreeAgreement() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }
}
