/*
 * Handles a successful game-begin event report: it parses the JSON reply and stores its
 * transactionId on the helper as the session id, which game end and the extra-info query reuse
 * later.
 */
package com.garmevex.openapi;

import com.huawei.hmf.tasks.OnSuccessListener;
import com.garmevex.sdklib.utils.ZLog;

import org.json.JSONException;
import org.json.JSONObject;

class HuaweiGameBeginListener implements OnSuccessListener<String> {

    HuaweiGameBeginListener(HuaweiSdkHelper helper) {
        this.helper = helper;
    }

    private final HuaweiSdkHelper helper;

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            helper.huaweiSessionId = jsonObject.getString("transactionId");
            ZLog.e(helper.tag, "huawei game begin submitPlayerEvent traceId: " + response);
        } catch (JSONException e) {
            // A reply without transactionId also lands here, and the earlier session id stays as
            // it was.
            ZLog.e(helper.tag, "huawei game begin parse jsonArray meet json exception " + e.getMessage());
        }
    }
}
