package com.syverel.travelstring;

import static org.robolectric.Shadows.shadowOf;

import com.syverel.sdk.ThirdSDK;
import com.syverel.travelstring.wxapi.WXEntryActivity;
import com.syverel.travelstring.wxapi.WXPayEntryActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's example, kept out of the plain test run: Android starts the game, then this does
 * what the Unity scripts do and prints what Unity receives. Run: mvn -q test -Dtest=Example
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void play() {
        CrashReport.setServerUrl("http://localhost:9/"); // Bugly reports to this machine, not its servers.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The player accepts the privacy agreement and allows the permissions.
        ThirdSDK.agreeAgreement();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);

        ThirdSDK.setUserInfo("{\"userId\":\"10001\",\"nickname\":\"player\",\"adAppType\":\"TTAd\",\"adAppId\":\"5000000\"}");
        ThirdSDK.createAd("reward_1", "950000000", 1, "reward");
        ThirdSDK.loadAd("reward_1");
        if (ThirdSDK.isLoadedAd("reward_1")) {
            ThirdSDK.showAd("reward_1");
        }

        // WeChat answers the sign-in with an auth code.
        ThirdSDK.signIn();
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "081aBc000example";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(auth);

        // WeChat answers the pay: the player cancelled.
        String orderInfo = "{\"appid\":\"wx0000000000000000\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx2014102720093955\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4\"}";
        ThirdSDK.pay("{\"orderId\":\"123\",\"productId\":\"pld_888888\",\"orderInfo\":" + JSONObject.quote(orderInfo) + "}");
        PayResp pay = new PayResp();
        pay.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(pay);

        System.out.println("getAge: " + ThirdSDK.getAge());
        System.out.println("Unity received:");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            System.out.println("  " + item.msg);
        }
    }
}
