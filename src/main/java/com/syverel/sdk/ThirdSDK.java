/*
 * A static bridge between the Unity side and one platform SDK object. onCreateApplication must run
 * first, because it builds the WeChatSDK instance in _thirdSDK that most other methods forward to.
 * onCreateActivity must come next to set the Activity and screen size, which permissions,
 * UI-thread calls and ad sizing use later. Sign-in and payment results are pushed through
 * SyverelSDK.SendToUnity and also cached in static fields, so they can be polled as JSON strings.
 * Consent runs agreeAgreement, then the system dialog, then onRequestPermissionsResult, and ends
 * in onAgreeAgreement, which starts the analytics and ad helpers.
 */
package com.syverel.sdk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.unity3d.player.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

//Android 端接口类
public class ThirdSDK {

    /**
     * Set by onCreateActivity and onCreateApplication. Methods that read these fields need those
     * hooks to have run first.
     */
    private static Activity sActivity;
    private static Application sApplication;

    /**
     * Created in onCreateApplication, and it is a WeChatSDK for every channel.
     */
    private static BaseThirdSDK _thirdSDK;

    /**
     * Pixel size read once in onCreateActivity and passed to configAd for each new ad. It is zero
     * until then and is not updated later.
     */
    private static int sScreenWidth;
    private static int sScreenHeight;

    private static String TAG = "ThirdSDK";
    /**
     * These cache the last results. They are set to null when a new pay or signIn starts, so the
     * getters return an empty string while that call is pending.
     */
    private static JSONObject payResult;
    private static String payOrderId;
    private static String payProductId;
    private static JSONObject signInResult;

    //应用配置
    public static void onCreateApplication(Application application) {
        ThirdSDK.sApplication = application;

        // The channel decides ignoreAgainPermission here. getAge reads it again separately.
        String channel = application.getString(R.string.game_channel);
        Log.d(TAG, "channel:" + channel);
        _thirdSDK = new WeChatSDK();

        // On the "douyin" and "douyin_2" channels, the permission dialog is shown only while the
        // stored request count is zero (see agreeAgreement).
        ignoreAgainPermission = (channel.equals("douyin") || channel.equals("douyin_2"));

        //设置调用初始化
        _thirdSDK.onCreateApplication(application);
    }

    /**
     * exit finishes every registered Activity. Entries are never removed, and the same Activity
     * can be added twice.
     */
    private static List<Activity> activitys = new ArrayList<Activity>();

    //注册 Activity
    public static void registerActivity(Activity value){
        activitys.add(value);
    }

    //退出
    public static void exit(){
        // Each registered Activity is finished first, then System.exit(0) ends the whole process,
        // so nothing after this call runs.
        for(Activity activity: activitys ){
            activity.finish();
        }
        System.exit(0);
    }

    //应用 Activity 配置
    public static void onCreateActivity(Activity activity) {
        ThirdSDK.sActivity = activity;

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        sScreenWidth = dm.widthPixels;
        sScreenHeight = dm.heightPixels;

        _thirdSDK.onCreateActivity(activity);
    }

    //注册 SDK 登录及相关信息
    public static void register(String param){
        _thirdSDK.register(param);
    }

    //注销
    public static void logout(){
        _thirdSDK.logout();
    }

    //注销
    public static void deleteAccount(){
        _thirdSDK.deleteAccount();
    }


    /**
     * 关闭 App
     */
    public static void onExit(){
        _thirdSDK.onExit();
    }

    /**
     * 验证环境
     */
    public static boolean checkIsEnvReady(){
        return _thirdSDK.checkIsEnvReady();
    }

    /**
     * 登录
     */
    public static void signIn(){
        // Clearing first means getSignInResult returns "" until signInComplete stores the new
        // response, so an earlier login is never returned as the current one.
        signInResult = null;    //处理异步
        _thirdSDK.signIn();
    }

    /**
     * Polling accessor: returns an empty string while pending or before any sign-in, otherwise the
     * stored JSON text including its type field.
     */
    public static String getSignInResult() {
        if (signInResult == null) {
            return "";
        }
        else {
            return  signInResult.toString();
        }
    }

    /**
     * 登录完成
     * @param data
     */
    public static void signInComplete(JSONObject data) {
        try {
            // Tags the object so it can be told apart from pay and agreement messages. The
            // caller's object is changed in place.
            data.putOpt("type", "signIn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        signInResult = data;
        SyverelSDK.SendToUnity(data);
    }

    public static void setUserInfo(String userInfo){
        Log.d(TAG, "setUserInfo::" + userInfo);
        try {
            // Both userId and nickname keys are required. A missing key or bad JSON is only logged
            // and _thirdSDK.setUserInfo is skipped, so WeChatSDK never reaches initAd from this
            // call.
            JSONObject obj = new JSONObject(userInfo);
            _thirdSDK.setUserInfo(obj.getString("userId"), obj.getString("nickname"), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //支付
    /**
     *砍婆支付 JSON
     *  "pay::" + JSON.stringify({
     *              orderId:'123',
     *              productId:'pld_888888',
     *              orderInfo:'xxxxxxxx'
     *          });
     *
     */
    public static void pay(String param){
        Log.d(TAG, param);

        // Example: {"orderId":"123","productId":"p1"} without orderInfo goes to the three-argument
        // pay. Adding orderInfo selects the four-argument form, which WeChatSDK overrides.
        try {
            // All three are cleared before parsing, so payComplete never merges ids from an older
            // order.
            payResult = null; //异步执行
            payProductId = null;
            payOrderId = null;
            JSONObject obj = new JSONObject(param);

            // productId is read before orderId. If only orderId is missing, the error result still
            // carries the product id.
            payProductId = obj.getString("productId");
            payOrderId = obj.getString("orderId");

            Log.d(TAG, "productId:" + payProductId);

            Log.d(TAG, "orderId:" + payOrderId);

            if (obj.has("orderInfo")) {

                _thirdSDK.pay(payProductId, payOrderId, obj.getString("orderInfo"), obj);

            } else {
                _thirdSDK.pay(payProductId, payOrderId, obj);
            }

        } catch (JSONException e) {
            // Parse failures go through the same payComplete path as real results, with success
            // false and code -1, so the caller still gets a pay message.
            e.printStackTrace();
            JSONObject o = new JSONObject();
            try {
                o.putOpt("success", false);
                o.putOpt("code", -1);
                o.putOpt("message", "参数错误");
            } catch (JSONException ex) {
                ex.printStackTrace();
                Log.d(TAG, ex.getMessage());
            }
            payComplete(o);
        }

    }

    /**
     * Fills in orderId and productId from the current request only when the result lacks them, so
     * ids already in the result are kept. The object is then cached for getPayResult and sent on.
     */
    public static void payComplete(JSONObject result) {
        try {
            result.putOpt("type", "pay");

            if (!result.has("orderId")) {
                result.putOpt("orderId", payOrderId);
            }

            if (!result.has("productId")) {
                result.putOpt("productId", payProductId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        payResult = result;

        SyverelSDK.SendToUnity(result);
    }

    public static String getPayResult() {
        if (payResult == null) {
            return "";
        } else {
            return payResult.toString();
        }
    }

    //启用支付沙箱
    public static void setPayDebug(boolean isDebug){
        _thirdSDK.setPayDebug(isDebug);
    }

    //同步并恢复未领取的订单
    public static void restoreTransactions(){
        _thirdSDK.restoreTransactions();
    }



    //消耗商品
    public static void consumeGood(String good){
        _thirdSDK.consumeGood(good);
    }


    //执行必须在主 Activity 执行的代码
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        _thirdSDK.onActivityResult(requestCode, resultCode, data);
    }


    private static List<String> mPermissionList = new ArrayList<>();



    /**
     * agreeAgreement checks these. Every one not yet granted is requested together in a single
     * dialog with request code 1.
     */
    private static String[] sPermissions = new String[]{
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_WIFI_STATE,
    };


    /**
     * After a dialog, only these entries are checked. A refusal of anything from sPermissions does
     * not stop onAgreeAgreement.
     */
    private static String[] sNeedPermissions = {};  //不需要 GPS、电话权限

    /**
     * Set from the channel in onCreateApplication.
     */
    private static  boolean ignoreAgainPermission = false;  //是否忽略重复提示合规权限
    /**
     * 接受用户隐私政策权限申请
     * &
     * 并申请系统权限
     */
    public static void agreeAgreement(){
        Log.d(TAG,"agreeAgreement");

        //检测当前已经授权的权限
        mPermissionList.clear();
        // The list is rebuilt on each call, so repeated calls never request the same permission
        // twice.
        for (int i = 0; i < sPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(sActivity, sPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(sPermissions[i]);
            }
        }

        Log.d(TAG,"agreeAgreement" + mPermissionList.size());

        //有权限没有通过,需要申请
        if (mPermissionList.isEmpty()) {
            onAgreeAgreement();
            //执行回调，已经授权
        }
        else {
            //申请权限
            if (ignoreAgainPermission) {
                // requestCount is written by onRequestPermissionsResult. On these channels, a
                // nonzero count skips the dialog and proceeds as if consent were given, even with
                // permissions still missing.
                SharedPreferences spf = sApplication.getSharedPreferences("requestpermissions", Context.MODE_PRIVATE);
                int requestCount = spf.getInt("requestCount", 0);

                if (requestCount == 0) {
                    int size = mPermissionList.size();

                    String[] permissions = mPermissionList.toArray(new String[size]);
                    ActivityCompat.requestPermissions(sActivity, permissions, 1);
                } else {
                    onAgreeAgreement();
                    //执行回调，已经授权
                }

            } else {
                int size = mPermissionList.size();

                String[] permissions = mPermissionList.toArray(new String[size]);
                // Other channels show the dialog every time something is missing. The answer
                // arrives in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(sActivity, permissions, 1);
            }

        }
    }


    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult");
        // Every dialog result increments the stored count, whatever the user chose. apply writes
        // it asynchronously.
        SharedPreferences spf = sApplication.getSharedPreferences("requestpermissions", Context.MODE_PRIVATE);
        int prevRequestCount = spf.getInt("requestCount", 0);

        SharedPreferences.Editor edit = spf.edit();
        edit.putInt("requestCount", prevRequestCount + 1);
        edit.apply();

        // Douyin channels proceed after any dialog result, whatever was granted.
        if (ignoreAgainPermission) {
            onAgreeAgreement();
            return;
        }

        boolean deny = false;
        for (String permission : sNeedPermissions) {
            if (ContextCompat.checkSelfPermission(sActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                deny = true;
            }
        }

        if (deny) {
            // prevRequestCount is the value before this result, so the toast first appears on the
            // third result.
            if (prevRequestCount >= 2) {
                Toast.makeText(sActivity, "权限已被禁止，请前往就到应用设置页面手动开启", Toast.LENGTH_SHORT).show();
            }

            // Failure is sent as type agreement with success false. onAgreeAgreement is not
            // called, so the helpers stay uninitialized.
            JSONObject o = new JSONObject();
            try {
                o.putOpt("type", "agreement");
                o.putOpt("success", false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SyverelSDK.SendToUnity(o);
        }
        else {
            onAgreeAgreement();
        }
    }



    public static void onPause(){
        _thirdSDK.onPause();
    }
    public static void onResume(){
        _thirdSDK.onResume();
    }
    public static void onDestroy(){
        _thirdSDK.onDestroy();
    }

    public static void onStop(){
        _thirdSDK.onStop();
    }


    //执行 UI 线程代码
    public static void runOnUiThread(Runnable runnable){
        // Needs onCreateActivity to have set sActivity.
        sActivity.runOnUiThread(runnable);

    }
    //创建广告
    public static void createAd(String onlyKey, String id, int type, String name){

        Log.d(TAG, "createAd: codeId:" + id);

        // configAd follows createAd so the ad stored under onlyKey is sized to the screen measured
        // in onCreateActivity.
        _thirdSDK.createAd(onlyKey, id , type, name);
        _thirdSDK.configAd(onlyKey, sScreenWidth, sScreenHeight);
    }

    //加载广告
    public static void loadAd(String onlyKey){
        _thirdSDK.loadAd(onlyKey);
    }

    //广告是否加载好了
    public static boolean isLoadedAd(String onlyKey){
        return  _thirdSDK.isLoadedAd(onlyKey);
    }

    //显示广告
    public static void showAd(String onlyKey){
        _thirdSDK.showAd(onlyKey);
    }

    //返回上个页面
    public static void onBackPressed(){
        _thirdSDK.onBackPressed();
    }


    //获取被限制年龄
    public static int getAge(){

        // Douyin channels return 16, and every other channel returns 8.
        String channel = sApplication.getString(R.string.game_channel);
        if (channel.equals("douyin") || channel.equals("douyin_2")) {
            return 16;
        }
        else {
            return 8;
        }
    }

    /**
     * Reached from both consent paths. It initializes the helpers on each call, so repeated
     * consent repeats this work.
     */
    private static void onAgreeAgreement() {
        Bugly.init(sApplication, false);
        Thinking.init(sActivity);

        RangersAppLog.init(sApplication);

        GDTHelper.init(sApplication);

        _thirdSDK.agreeAgreement();

        JSONObject object = new JSONObject();
        try {
            object.putOpt("type", "agreement");
            object.putOpt("success", true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SyverelSDK.SendToUnity(object);
    }


    /**
     * Synchronous query that returns "1" only for JSON whose event is hms_purchase_cb. Empty
     * input, other events, a missing event key or invalid JSON all give "". Example:
     * {"event":"hms_purchase_cb"} gives "1".
     */
    public static String CJavaFunc(String msg) {
        if (msg.isEmpty()) {
            return "";
        }

        try {
            JSONObject result = new JSONObject(msg);
            String event = result.getString("event");
            if (event.equals("hms_purchase_cb")) {
                return "1";
            }
        } catch (JSONException e) {

        }
        return "";
    }

    public static void updateGame() {
        _thirdSDK.updateGame();
    }
}
