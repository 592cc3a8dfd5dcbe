/*
 * Turns a WeChat payment response into a pay result for ThirdSDK.payComplete. Responses of other
 * types report nothing, and the activity finishes after every response.
 */
package com.syverel.travelstring.wxapi;

import android.util.Log;

import com.syverel.sdk.ThirdSDK;
import com.syverel.travelstring.WXActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends WXActivity {

    private String TAG = WXPayEntryActivity.class.getSimpleName() + "_";

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        Log.d(TAG, "onResp type: " + type + "  errCode: " + resp.errCode);

        int errCode = resp.errCode;

        if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            JSONObject dataObj = new JSONObject();
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                try {
                    dataObj.putOpt("type", "pay");
                    // A successful payment reports only type and success; no other data from the
                    // response is passed on.
                    dataObj.putOpt("success",true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    dataObj.putOpt("type", "pay");
                    dataObj.putOpt("success",false);
                    // The failure keeps the SDK errCode, so callers can tell a cancel apart from
                    // other errors.
                    dataObj.putOpt("code", errCode);
                    // Except on a user cancel, a non-empty errStr from the SDK wins over the
                    // generic failure text.
                    dataObj.putOpt("message", errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "用户取消" : resp.errStr != null && !resp.errStr.isEmpty() ? resp.errStr : "支付失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            ThirdSDK.payComplete(dataObj);
        }

        // This runs for every response type, reported or not, so the activity closes after
        // handling.
        finish();

    }

}
