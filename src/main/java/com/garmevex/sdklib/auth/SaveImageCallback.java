/*
 * Receives the result of saving an image for LoginView's quick login. On success, a non-empty path
 * is broadcast to the media scanner so the file gets indexed. A dialog then shows the path, and
 * its buttons lead to finishQuickLogin with the same quick data. On failure, quick login finishes
 * at once with no dialog.
 */
package com.garmevex.sdklib.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.garmevex.sdklib.comm.compat.file.IFileCompatCallback;
import com.garmevex.sdklib.open.respinfo.QuickResp;
import com.garmevex.sdklib.utils.DialogUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.File;

class SaveImageCallback implements IFileCompatCallback {

    final LoginView owner;
    final QuickResp.QuickData quickData;

    SaveImageCallback(LoginView owner, QuickResp.QuickData quickData) {
        this.owner = owner;
        this.quickData = quickData;
    }

    @Override
    public void onResult(boolean b, String s) {
        if (b) {
            if (!StringUtils.isEmpty(s)) {
                // A failure while building the file URI is logged and swallowed, so the dialog
                // still appears.
                try {
                    File file = new File(s);
                    owner.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                } catch (Exception e) {
                    ZLog.e(owner.tag, "Uri.fromFile(image) exception");
                    e.printStackTrace();
                }
            }
            DialogUtils.showSimple(owner.getActivity(), "确认", "取消", "账号密码已截图保存至相册:" + s, false, false, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the button codes 1 and 2, as DialogUtils.showSimple passes them, finish
                    // quick login.
                    if (which == 1 || which == 2) {
                        owner.finishQuickLogin(quickData);
                    }
                }
            });
        } else {
            owner.finishQuickLogin(quickData);
        }
    }

}
