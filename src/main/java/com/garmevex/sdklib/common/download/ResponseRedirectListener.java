/*
 * Handles the redirect dialog the same way as RedirectDialogListener. Code 1 exits immediately.
 * Any other code decodes the stored Base64 redirect, opens it with an ACTION_VIEW intent if it is
 * non-empty, and then exits.
 */
package com.garmevex.sdklib.common.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import com.garmevex.sdklib.open.SDKBridge;
import com.garmevex.sdklib.utils.StringUtils;

import java.io.UnsupportedEncodingException;

class ResponseRedirectListener implements DialogInterface.OnClickListener {
    private AppManager appManager;
    private Context context;
    private String encodedRedirect;

    ResponseRedirectListener(AppManager appManager, Context context, String encodedRedirect) {
        this.appManager = appManager;
        this.context = context;
        this.encodedRedirect = encodedRedirect;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 1) {
            // 退出游戏
            SDKBridge.get().exitProcess(context);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            try {
                // The redirect is decoded only on click. Because exitProcess follows whether or
                // not a URL was opened, an empty decoded string still ends the process; only an
                // UnsupportedEncodingException skips the exit.
                byte[] decode = Base64.decode(this.encodedRedirect, Base64.DEFAULT);
                if (decode != null) {
                    String redirectUrl = new String(decode, "UTF-8");
                    if (!StringUtils.isEmpty(redirectUrl)) {
                        intent.setData(Uri.parse(redirectUrl));
                        context.startActivity(intent);
                    }
                }
                SDKBridge.get().exitProcess(context);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

}
