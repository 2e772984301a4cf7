/*
 * Receives the raw string from the init request started by AppManager.initSdk, parses it into
 * SDKInitResp, and reports a code and message to the host's IZSDKInitCallback. On success it
 * stores the init data in SDKLibBridge and may start the report service. If the data carries both
 * a redirect and a message, it shows the redirect dialog instead of reporting. onAfter closes the
 * progress dialog whatever the outcome.
 */
package com.garmevex.sdklib.common.download;

import android.content.Context;
import android.content.Intent;

import com.garmevex.sdklib.auth.SDKLibBridge;
import com.garmevex.sdklib.open.IZSDKInitCallback;
import com.garmevex.sdklib.open.ZSDKService;
import com.garmevex.sdklib.open.respinfo.SDKInitResp;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;
import com.garmevex.sdklib.view.DialogManager;

class InitCallback extends StringCallback {
    private AppManager appManager;
    private IZSDKInitCallback callback;
    private Context context;

    InitCallback(AppManager appManager, Context context,
                 IZSDKInitCallback callback) {
        this.appManager = appManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        // With no host callback the response is dropped entirely, so init data is not stored and
        // the report service does not start.
        if (this.callback != null) {
            SDKInitResp sdkInitResp = ResponseParser.parseSDKInitResp(response);
            ZLog.e("ZAppManager", "initSdkApi response->" + response
                    + " \nSDKInitResp:" + (sdkInitResp == null ? "null" : sdkInitResp.toString()));
            if (sdkInitResp != null) {
                // Only code 1 with non-null data has side effects; any other parsed code goes to
                // the host unchanged.
                if (sdkInitResp.getCode() == 1) {
                    SDKInitResp.Data data = sdkInitResp.getData();
                    if (data != null) {
                        SDKLibBridge.get().setInitData(data);
                        // 告知服务器,SDK初始化报活
                        if (data.getReport() == 1) {
                            // 直接触发
                            Intent intent = new Intent(context, ZSDKService.class);
                            intent.putExtra("intent_service_type", ZSDKService.SERVICE_TYPE_UPLOAD_EX);
                            context.startService(intent);
                        }
                        // 初始化重定向:弹窗后跳转到浏览器并关闭游戏
                        String encodedRedirect = data.getRedirect();
                        String message = data.getMessage();
                        // Both fields must be non-empty. The early return then skips
                        // onInitResponse, so the host gets no init result and the dialog's buttons
                        // decide what happens next.
                        if (!StringUtils.isEmpty(encodedRedirect) && !StringUtils.isEmpty(message)) {
                            AppManager.accessShowRedirectDialog(appManager, context, encodedRedirect, message);
                            return;
                        }
                    }
                }
                // Reached for code 1 without a redirect, for code 1 with null data, and for every
                // other code.
                this.callback.onInitResponse(sdkInitResp.getCode(), sdkInitResp.getMsg());
            } else {
                // 默认响应-服务器解析出现错误
                this.callback.onInitResponse(99, "");
            }
        }
    }

    @Override
    public void onAfter() {
        /*隐藏加载框*/
        DialogManager.exitDialog(context, "dialog_progress");
    }

    @Override
    public void onError(Call call, Exception e) {
        ZLog.e("ZAppManager", "initSdkApi error");
        // Call codes 10 and 2 both become host code 10 with the configuration-error message. Every
        // other failure becomes 99 with an empty message, the same as an unparseable response.
        if (call.getCode() == 10 || call.getCode() == 2) {
            if (this.callback != null) {
                this.callback.onInitResponse(10, "设备配置信息错误");
            }
        } else {
            if (this.callback != null) {
                this.callback.onInitResponse(99, "");
            }
        }
    }
}
