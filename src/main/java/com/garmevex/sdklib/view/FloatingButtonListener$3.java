package com.garmevex.sdklib.view;

import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.common.download.ResponseParser;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;

import java.util.List;

/**
 * Network callback that parses the floating button list and hands it to SDKLibBridge.
 */
class FloatingButtonListener$3 extends StringCallback {
    final FloatingViewManager owner;

    FloatingButtonListener$3(FloatingViewManager owner) {
        super();
        this.owner = owner;
    }

    public void onResponse(String response) {
        this.parseButtons(response);
    }

    public void onError(Call call, Exception e) {
        ZLog.e("", "floating view load data error");
    }

    /**
     * Empty responses, failed parses and empty button lists are ignored, so any buttons set
     * earlier remain in place.
     */
    public void parseButtons(String response) {
        if (!StringUtils.isEmpty(response)) {
            FloatingViewResp resp = ResponseParser.parseFloatingViewResp(response);
            if (resp != null) {
                ZLog.e(this.owner.tag, "floating view data " + resp.toString());
                // Assumes getData() is non-null whenever resp parsed.
                List<FloatingViewResp.FloatingData.ButtonData> buttons = resp.getData().getButtons();
                if (buttons != null && buttons.size() > 0) {
                    SDKLibBridge.get().setFloatingButtons(buttons);
                }
            }
        }
    }
}
