/*
 * Handles the SDK init request's outcome with the same rules as InitCallback. Successful data is
 * stored, the report service may start, a redirect may replace the host report, and failures map
 * to codes 10 or 99. onResponse accepts an Object and passes it on as a String. onAfter hides the
 * progress dialog after every request.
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

/**
 * Init request callback, matching InitCallback except that the response goes through
 * handleResponse.
 */
class ResponseInitCallback extends StringCallback {
    private AppManager appManager;
    private IZSDKInitCallback callback;
    private Context context;

    ResponseInitCallback(AppManager appManager, Context context,
                         IZSDKInitCallback callback) {
        this.appManager = appManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResponse(Object response) {
        // A payload that is not a String throws ClassCastException here; null passes through the
        // cast to the parser.
        handleResponse((String) response);
    }

    @Override
    public void onAfter() {
        /*隐藏加载框*/
        DialogManager.exitDialog(context, "dialog_progress");
    }

    @Override
    public void onError(Call call, Exception e) {
        ZLog.e("ZAppManager", "initSdkApi error");
        // Call codes 10 and 2 both give host code 10 with the configuration-error message; all
        // other failures give 99 with an empty message.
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

    /**
     * Public, so a response string can be fed in directly; it does nothing when the host callback
     * is null. Example: code 1, report 1 and an empty redirect start ZSDKService with
     * SERVICE_TYPE_UPLOAD_EX, then pass code 1 and the msg to the host.
     */
    public void handleResponse(String response) {
        if (this.callback != null) {
            SDKInitResp sdkInitResp = ResponseParser.parseSDKInitResp(response);
            ZLog.e("ZAppManager", "initSdkApi response->" + response
                    + " \nSDKInitResp:" + (sdkInitResp == null ? "null" : sdkInitResp.toString()));
            if (sdkInitResp != null) {
                if (sdkInitResp.getCode() == 1) {
                    SDKInitResp.Data data = sdkInitResp.getData();
                    if (data != null) {
                        // Data is stored before the report and redirect checks, so it is kept even
                        // when the redirect path returns early.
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
                        if (!StringUtils.isEmpty(encodedRedirect) && !StringUtils.isEmpty(message)) {
                            // Returning here means the host never receives onInitResponse for this
                            // init; the dialog listener decides whether to open the URL and exit.
                            AppManager.accessShowRedirectDialog(appManager, context, encodedRedirect, message);
                            return;
                        }
                    }
                }
                // A non-1 code is passed through as-is with the server's message.
                this.callback.onInitResponse(sdkInitResp.getCode(), sdkInitResp.getMsg());
            } else {
                // 默认响应-服务器解析出现错误
                this.callback.onInitResponse(99, "");
            }
        }
    }
}
