/*
 * Platform implementation using the WeChat OpenSDK for login and payment and two ad SDKs for
 * rewarded video. onCreateActivity must run first, since it creates the IWXAPI handle that signIn
 * and pay send their requests through. Payment errors are reported here through
 * ThirdSDK.payComplete, while successful sends report nothing. Ads start when setUserInfo calls
 * initAd, which picks the ad SDK from sUserCustom and creates the video object that onCreateAD
 * returns.
 */
package com.syverel.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.syverel.ad.GDTRewardVideo;
import com.syverel.ad.IAdVideo;
import com.syverel.ad.TTAdRewardVideo;
import com.qq.e.comm.managers.GDTAdSdk;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.R;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatSDK extends BaseThirdSDK {

    private String TAG = "WeChatSDK_";
    private IWXAPI api;
    private BroadcastReceiver refreshReceiver;

    /**
     * "TTAd" selects the TTAd SDK, and any other value takes the GDT path.
     */
    public String adAppType = "gdt";

    /**
     * Created by initAd and null until it succeeds. isInitAd turns true only after a full setup,
     * so a failed attempt can be retried by a later setUserInfo.
     */
    private IAdVideo adVideo;
    private boolean isInitAd;

    @Override
    public void onCreateActivity(Activity activity) {
        this.sActivity = activity;

        final String appId = activity.getString(R.string.wx_app_id);

        // The third argument false turns off signature checking. The app id is registered with the
        // handle before any request is sent.
        this.api = WXAPIFactory.createWXAPI(activity, appId, false);
        this.api.registerApp(appId);
        //最终为了确保每次应用启动都要想这传给微信。
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                api.registerApp(appId);
            }
        };
        // The receiver is tied to this Activity and removed in onDestroy. Each refresh broadcast
        // registers the app id again.
        activity.registerReceiver(refreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP" ));

    }

    @Override
    public void onDestroy() {
        // Expects the receiver registered in onCreateActivity.
        sActivity.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void signIn() {
        // Asks for the user-info scope. WeChat returns the state string with the authorization
        // result.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "syverel";
        this.api.sendReq(req);
    }

    @Override
    public void setUserInfo(String userId, String nickname, JSONObject userCustom) {
        // initAd runs after the base call and reads adAppType and adAppId from sUserCustom.
        super.setUserInfo(userId, nickname, userCustom);
        initAd();
    }

    @Override
    public void pay(String productId, String orderId, String orderInfo, JSONObject userCustom) {
        // Both error paths report success false and code -1 through ThirdSDK.payComplete, which
        // adds the order and product ids.
        boolean success = false;
        Integer code = -1;

        if (orderInfo == null || orderInfo.isEmpty()){
            JSONObject o = new JSONObject();
            try {
                o.putOpt("success", success);
                o.putOpt("code", code);
                o.putOpt("message", "订单信息错误");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ThirdSDK.payComplete(o);

            return;
        }


        try {
            // orderInfo must be a JSON object with appid, partnerid, prepayid, package, noncestr,
            // timestamp and sign. Any missing key leads to the parse error result.
            JSONObject o = new JSONObject(orderInfo);

            String appId = o.getString("appid");
            String partnerId = o.getString("partnerid");
            String prepayId = o.getString("prepayid");
            String packageValue = o.getString("package");
            String nonceStr = o.getString("noncestr");
            String timeStamp = o.getString("timestamp");
            String sign = o.getString("sign");

            Log.d(TAG, "appId:" + appId);
            Log.d(TAG, "partnerId:" + partnerId);
            Log.d(TAG, "prepayId:" + prepayId);
            Log.d(TAG, "packageValue:" + packageValue);
            Log.d(TAG, "nonceStr:" + nonceStr);
            Log.d(TAG, "timeStamp:" + timeStamp);
            Log.d(TAG, "sign:" + sign);

            PayReq request = new PayReq();
            request.appId = appId;
            request.partnerId = partnerId;
            request.prepayId= prepayId;
            request.packageValue = packageValue;
            request.nonceStr= nonceStr;
            request.timeStamp= timeStamp;
            request.sign= sign;

            // After a successful send this method reports nothing. It calls payComplete only on
            // errors.
            api.sendReq(request);

        } catch (JSONException e) {
            e.printStackTrace();

            JSONObject o = new JSONObject();
            try {
                o.putOpt("success", success);
                o.putOpt("code", code);
                o.putOpt("message", "订单信息解析错误");
            } catch (JSONException ee) {
                ee.printStackTrace();
            }

            ThirdSDK.payComplete(o);
            return;
        }


    }


    @Override
    public IAdVideo onCreateAD() {
        return adVideo;
    }

    @Override
    public void initAd() {

        // Makes setup happen at most once per instance.
        if (isInitAd) {
            return;
        }

        try {
            // A missing adAppType defaults to gdt. adAppId is required for both backends, and
            // without it isInitAd stays false and adVideo null.
            if (sUserCustom.has("adAppType")) {
                adAppType = sUserCustom.getString("adAppType");
            } else {
                adAppType = "gdt";  //默认使用优量汇
            }

            if (adAppType.equals("TTAd")) {
                //使用穿山甲SDK
                initTTAd(sUserCustom.getString("adAppId"));
                adVideo = new TTAdRewardVideo();
            } else {
                //使用优量汇 SDK
                initGDTAd(sUserCustom.getString("adAppId"));
                adVideo = new GDTRewardVideo();
            }
            isInitAd = true;

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initTTAd(String adAppId) {
        // Uses the Activity as context and the app name from resources. The callback only logs the
        // outcome, and adVideo is created without waiting for it.
        TTAdSdk.init(
                this.sActivity,
                new TTAdConfig.Builder()
                        .appId(adAppId)
                        .appName(this.sActivity.getString(R.string.app_syverel_name))
                        .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                        .directDownloadNetworkType(4, 3) //允许直接下载的网络状态集合
                        .supportMultiProcess(false) //是否支持多进程
                        .build(), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        Log.i(TAG, "TTAd success: " + TTAdSdk.isInitSuccess());
                    }

                    @Override
                    public void fail(int code, String msg) {
                        Log.i(TAG, "TTAd fail:  code = " + code + " msg = " + msg);
                    }
                });
    }

    private void initGDTAd(String adAppId) {
        // Initialized with the Application context, whereas TTAd uses the Activity.
        GDTAdSdk.init(this.sApplication, adAppId);
    }
}
