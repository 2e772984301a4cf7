/*
 * Handles clicks on the init redirect dialog. Code 1 ends the process at once. Any other code
 * first tries to open the Base64-decoded redirect URL with an ACTION_VIEW intent and then ends the
 * process.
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

class RedirectDialogListener implements DialogInterface.OnClickListener {
    private AppManager appManager;
    private Context context;
    private String encodedRedirect;

    RedirectDialogListener(AppManager appManager, Context context, String encodedRedirect) {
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
                // Decoding happens at click time. An empty decoded URL skips startActivity, but
                // exitProcess still runs, so the process ends unless the UTF-8 conversion throws.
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
