/*
 * Turns a WeChat response into a sign-in result for ThirdSDK. Only sign-in (SENDAUTH) responses
 * build a JSON object and report it. Every response, of any type, ends by finishing the activity.
 */
package com.syverel.travelstring.wxapi;

import android.util.Log;

import com.syverel.sdk.ThirdSDK;
import com.syverel.travelstring.WXActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends WXActivity {
    private String TAG = WXEntryActivity.class.getSimpleName() + "_";

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        Log.d(TAG, "onResp type: " + type + "  errCode: " + resp.errCode);

        int errCode = resp.errCode;

        // Responses of any other type skip reporting entirely, so ThirdSDK hears nothing for them.
        if (type == ConstantsAPI.COMMAND_SENDAUTH) {

            JSONObject dataObj = new JSONObject();

            if (errCode == BaseResp.ErrCode.ERR_OK){
                // The cast holds because only COMMAND_SENDAUTH responses reach this branch.
                SendAuth.Resp res  = (SendAuth.Resp) resp;
                // On success the authorization code returned by the SDK is sent to ThirdSDK under
                // the accessToken key.
                String code = res.code;

                try {
                    dataObj.putOpt("type","signIn");
                    dataObj.putOpt("success",true);
                    dataObj.putOpt("accessToken",code);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    dataObj.putOpt("type","signIn");
                    dataObj.putOpt("success",false);
                    // The raw SDK errCode is passed on next to a fixed failure message, so callers
                    // must read code to tell one kind of failure from another.
                    dataObj.putOpt("code", errCode);
                    dataObj.putOpt("message", "登录失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 微信登录回调
            ThirdSDK.signInComplete(dataObj);

        }

        // The activity closes here whether or not a result was reported.
        finish();
    }

}
