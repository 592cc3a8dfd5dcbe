/*
 * Robolectric tests that start MainActivity before each case, then call ThirdSDK the way Unity
 * does and check the outcome through Robolectric shadows. Messages to Unity are read back from log
 * entries under the UnityPlayer tag. Requests to WeChat are read as the next activity the
 * application started. WeChat's answers are fed in by building a WXEntryActivity or
 * WXPayEntryActivity and calling its onResp directly.
 */
package com.syverel.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.syverel.travelstring.MainActivity;
import com.syverel.travelstring.wxapi.WXEntryActivity;
import com.syverel.travelstring.wxapi.WXPayEntryActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Each job as Unity runs it: MainApplication and MainActivity started, then ThirdSDK called. */
@RunWith(RobolectricTestRunner.class)
public class ThirdSDKTest {

    private MainActivity activity;

    @Before
    public void startGame() {
        // setup() drives the activity through create, start and resume, so MainApplication and
        // MainActivity have passed their ThirdSDK hooks before each test body runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The last message that the game object received. */
    private static String lastUnityMessage() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UnityPlayer");
        // Takes the newest entry, so callers read it right after the call under test; with no
        // entry at all this throws an index error.
        String log = logs.get(logs.size() - 1).msg;
        // Keeps the text after the first ": ", so a message "x: {...}" gives "{...}".
        return log.substring(log.indexOf(": ") + 2);
    }

    private Intent nextRequestToWeChat() {
        // getNextStartedActivity consumes the intent, and the package check fails the test when
        // the started activity does not belong to WeChat.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        return intent;
    }

    @Test
    public void startReadsTheChannelAndRegistersWithWeChat() {
        // The first ThirdSDK log line names the channel read at startup, which must be hykb here.
        assertEquals("channel:hykb", ShadowLog.getLogsForTag("ThirdSDK").get(0).msg);
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // Registration shows both as a receiver for WeChat's refresh broadcast and as the first
        // broadcast, which carries the registerapp URI with the app id from resources.
        assertTrue(shadowOf(activity.getApplication()).hasReceiverForIntent(refresh));
        Intent register = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_REGISTER", register.getAction());
        assertEquals("weixin://registerapp?appid=" + activity.getString(com.unity3d.player.R.string.wx_app_id),
                register.getStringExtra("_mmessage_content"));
    }

    @Test
    public void agreementAsksForTheMissingPermissionsAndTellsUnity() {
        CrashReport.setServerUrl("http://localhost:9/"); // Bugly reports to this machine, not its servers.
        ThirdSDK.agreeAgreement();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The code must be 1, and the four permissions must come in this order, since
        // assertArrayEquals compares position by position.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE,
        }, request.requestedPermissions);

        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array holds zeros, and PERMISSION_GRANTED is 0, so this reports every
        // permission as allowed.
        int[] granted = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        assertEquals("{\"type\":\"agreement\",\"success\":true}", lastUnityMessage());
        // The preference counts permission requests, so one agreement leaves it at 1.
        assertEquals(1, activity.getSharedPreferences("requestpermissions", 0).getInt("requestCount", 0));
    }

    @Test
    public void signInSendsAnAuthRequestAndReportsWeChatsAnswer() throws Exception {
        ThirdSDK.signIn();
        nextRequestToWeChat();
        // Until WeChat answers, the sign-in result is the empty string.
        assertEquals("", ThirdSDK.getSignInResult());

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = "auth-code";
        // onResp is called directly, as WeChat's callback would; errCode 0 with a code counts as
        // success.
        entry.onResp(resp);

        JSONObject result = new JSONObject(ThirdSDK.getSignInResult());
        assertTrue(result.getBoolean("success"));
        // The auth code comes back under accessToken, and Unity receives exactly the same JSON.
        assertEquals("auth-code", result.getString("accessToken"));
        assertEquals(ThirdSDK.getSignInResult(), lastUnityMessage());
        // The entry activity finishes itself once it has passed the response on.
        assertTrue(entry.isFinishing());

        SendAuth.Resp denied = new SendAuth.Resp();
        // A refused login, errCode -4, turns the result false and carries that code.
        denied.errCode = -4;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(denied);
        result = new JSONObject(ThirdSDK.getSignInResult());
        assertFalse(result.getBoolean("success"));
        assertEquals(-4, result.getInt("code"));
    }

    @Test
    public void paySendsThePayRequestAndReportsTheOrder() throws Exception {
        // WeChat installed, naming the entry that takes pay requests.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.applicationInfo = new ApplicationInfo();
        weChat.applicationInfo.packageName = "com.tencent.mm";
        weChat.applicationInfo.metaData = new Bundle();
        // The pay request must start the class named in this meta-data entry, which the assertion
        // below checks.
        weChat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(activity.getPackageManager()).installPackage(weChat);

        // Seven order fields as one JSON object, passed to pay as a string inside the outer JSON.
        JSONObject orderInfo = new JSONObject().put("appid", "wx0000000000000000").put("partnerid", "1900000109")
                .put("prepayid", "wx201410272009395522657a690389285100").put("package", "Sign=WXPay")
                .put("noncestr", "5K8264ILTKCH16CQ").put("timestamp", "1412000000").put("sign", "C380BEC2BFD727A4B6845133519F3AD6");
        ThirdSDK.pay(new JSONObject().put("orderId", "order-1").put("productId", "pld_888888")
                .put("orderInfo", orderInfo.toString()).toString());

        assertEquals("com.tencent.mm.PayEntry", nextRequestToWeChat().getComponent().getClassName());
        // Like sign-in, the pay result stays empty until WeChat answers.
        assertEquals("", ThirdSDK.getPayResult());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        entry.onResp(resp);

        JSONObject result = new JSONObject(ThirdSDK.getPayResult());
        assertTrue(result.getBoolean("success"));
        assertEquals("order-1", result.getString("orderId"));
        assertEquals("pld_888888", result.getString("productId"));
        assertEquals(ThirdSDK.getPayResult(), lastUnityMessage());
    }

    @Test
    public void payReportsEachErrorToUnity() throws Exception {
        // Each error below is reported during the pay call itself, so the result is read right
        // after it; a missing productId gives code -1.
        ThirdSDK.pay("{\"orderId\":\"order-2\"}");
        JSONObject result = new JSONObject(ThirdSDK.getPayResult());
        assertEquals(-1, result.getInt("code"));
        assertEquals("参数错误", result.getString("message"));

        // With productId present but orderInfo missing, or empty in the next call, the message
        // changes and the orderId is still echoed.
        ThirdSDK.pay("{\"orderId\":\"order-3\",\"productId\":\"p\"}");
        result = new JSONObject(ThirdSDK.getPayResult());
        assertEquals("订单信息错误", result.getString("message"));
        assertEquals("order-3", result.getString("orderId"));

        ThirdSDK.pay("{\"orderId\":\"order-4\",\"productId\":\"p\",\"orderInfo\":\"\"}");
        assertEquals("订单信息错误", new JSONObject(ThirdSDK.getPayResult()).getString("message"));

        // An orderInfo that is present but not a usable order gives the parse-error message with
        // success false, and Unity receives that same JSON.
        ThirdSDK.pay("{\"orderId\":\"order-5\",\"productId\":\"p\",\"orderInfo\":\"{appid:1}\"}");
        result = new JSONObject(ThirdSDK.getPayResult());
        assertFalse(result.getBoolean("success"));
        assertEquals("订单信息解析错误", result.getString("message"));
        assertEquals(lastUnityMessage(), ThirdSDK.getPayResult());

        PayResp cancel = new PayResp();
        // A cancel, errCode -2, is reported with that code and its own message.
        cancel.errCode = -2;
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancel);
        result = new JSONObject(ThirdSDK.getPayResult());
        assertEquals(-2, result.getInt("code"));
        assertEquals("用户取消", result.getString("message"));
    }

    @Test
    public void ageLimitAndJavaFunc() {
        // getAge must answer 8 in this build.
        assertEquals(8, ThirdSDK.getAge());
        // Only the hms_purchase_cb event answers "1"; another event, text that is not JSON and the
        // empty string all answer "".
        assertEquals("1", ThirdSDK.CJavaFunc("{\"event\":\"hms_purchase_cb\"}"));
        assertEquals("", ThirdSDK.CJavaFunc("{\"event\":\"other\"}"));
        assertEquals("", ThirdSDK.CJavaFunc("not json"));
        assertEquals("", ThirdSDK.CJavaFunc(""));
    }

    @Test
    public void otherDelegateCallsAndTheUiThread() {
        // The test checks only that each of these returns without throwing.
        ThirdSDK.register("{}");
        ThirdSDK.logout();
        ThirdSDK.deleteAccount();
        ThirdSDK.setPayDebug(true);
        ThirdSDK.restoreTransactions();
        ThirdSDK.consumeGood("pld_888888");
        ThirdSDK.updateGame();
        assertTrue(ThirdSDK.checkIsEnvReady());

        final boolean[] ran = {false};
        // The flag is checked straight afterwards, so the task must run before runOnUiThread
        // returns; the test thread is Robolectric's main thread.
        ThirdSDK.runOnUiThread(() -> ran[0] = true);
        assertTrue(ran[0]);
    }

    /** Unity's ad calls for one key; answers whether the ad had loaded when it was shown. */
    private static boolean loadAndShowAd(String onlyKey, String codeId) {
        ThirdSDK.createAd(onlyKey, codeId, 1, "reward");
        ThirdSDK.loadAd(onlyKey);
        // isLoadedAd is read before showAd, because a show uses up the loaded ad.
        boolean loaded = ThirdSDK.isLoadedAd(onlyKey);
        ThirdSDK.showAd(onlyKey);
        return loaded;
    }

    private static String adResult(String onlyKey, boolean success) {
        // The JSON that adComplete sends, in the order it puts the keys: ("reward", true) gives
        // {"type":"ad","onlyKey":"reward","success":true}.
        return "{\"type\":\"ad\",\"onlyKey\":\"" + onlyKey + "\",\"success\":" + success + "}";
    }

    @Test
    public void ttAdRewardVideoShowsOnceAndRewards() {
        // With adAppType TTAd and an ad app id set, the ad is expected to be loaded by the time it
        // is shown and to report a reward on close.
        ThirdSDK.setUserInfo("{\"userId\":\"u1\",\"nickname\":\"n\",\"adAppType\":\"TTAd\",\"adAppId\":\"5000000\"}");
        assertTrue(loadAndShowAd("reward", "950000000"));
        assertEquals(adResult("reward", true), lastUnityMessage());

        // A second show with no new load finds nothing and reports false.
        ThirdSDK.showAd("reward");
        assertEquals(adResult("reward", false), lastUnityMessage());
    }

    @Test
    public void gdtRewardVideoNeedsUserInfoAndASlotId() {
        // No adAppType is given, and without a nickname the ad is expected not to have loaded; the
        // user info below adds the nickname, and the same key then loads and rewards.
        ThirdSDK.setUserInfo("{\"userId\":\"u1\",\"adAppId\":\"1100000000\"}");
        assertFalse(loadAndShowAd("reward", "5000000000000000"));

        ThirdSDK.setUserInfo("{\"userId\":\"u1\",\"nickname\":\"n\",\"adAppId\":\"1100000000\"}");
        assertTrue(loadAndShowAd("reward", "5000000000000000"));
        assertEquals(adResult("reward", true), lastUnityMessage());

        // A blank slot id is expected never to load, and showing it reports false for that key.
        assertFalse(loadAndShowAd("blank", ""));
        assertEquals(adResult("blank", false), lastUnityMessage());
    }
}
