/*
 * Handles the reply to the token check request that FloatingViewManager sends. A non-empty body is
 * parsed. If the parsed response holds a non-empty button list, that list is stored on the bridge
 * for later panel builds. Errors are only logged.
 */
package com.garmevex.sdklib.view;

import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;

import java.util.List;

/**
 * 文件名：FloatingDataCallback.java
 * 包名：com.garmevex.sdklib.view
 */
public class FloatingDataCallback extends StringCallback {
    final FloatingViewManager owner;


    FloatingDataCallback(FloatingViewManager owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String result) {
        if (!StringUtils.isEmpty(result)) {
            // A null parse result leaves the bridge's stored buttons untouched.
            FloatingViewResp floatingViewResp = ResponseParser.parseFloatingViewResp(result);
            if (floatingViewResp != null) {
                ZLog.e(owner.tag, "floating view data " + floatingViewResp.toString());
                List<FloatingViewResp.FloatingData.ButtonData> buttonDataList = floatingViewResp.getData().getButtons();
                // Only a non-empty list replaces the stored one. A null or empty list keeps
                // earlier buttons, or keeps the stored value null if none ever arrived.
                if (buttonDataList != null && buttonDataList.size() > 0) {
                    SDKLibBridge.get().setFloatingButtons(buttonDataList);
                }
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        ZLog.e("", "floating view load data error");
    }
}
