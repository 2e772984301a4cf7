/*
 * Receives the result of saving the quick-register image for LoginView. On success with a
 * non-empty path, it broadcasts a media-scan request for that file. It then shows a dialog
 * containing the path, whose SaveAccountDialogListener finishes the quick login. On failure it
 * finishes the quick login immediately with the same QuickData.
 */
package com.garmevex.sdklib.auth;

import android.content.Intent;
import android.net.Uri;

import com.garmevex.sdklib.comm.compat.file.IFileCompatCallback;
import com.garmevex.sdklib.open.respinfo.QuickResp;
import com.garmevex.sdklib.utils.DialogUtils;
import com.garmevex.sdklib.utils.StringUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.File;

class ImageSaveCallback implements IFileCompatCallback {

    final LoginView owner;
    final QuickResp.QuickData quickData;

    ImageSaveCallback(LoginView outer, QuickResp.QuickData quickData) {
        this.owner = outer;
        this.quickData = quickData;
    }

    @Override
    public void onResult(boolean success, String msg) {
        if (success) {
            // 通知相册刷新
            if (!StringUtils.isEmpty(msg)) {
                // msg is treated as a file path here; any exception while building the Uri or
                // broadcasting is logged and the confirmation dialog below is still shown.
                try {
                    File image = new File(msg);
                    owner.getActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(image)));
                } catch (Exception e) {
                    ZLog.e(owner.tag, "Uri.fromFile(image) exception");
                    e.printStackTrace();
                }
            }
            // 保存成功
            DialogUtils.showSimple(owner.getActivity(),
                    owner.getResString("zsdk_confirm"), owner.getResString("zsdk_cancel"),
                    owner.getResString("zsdk_save_account_pwd") + msg, false,
                    false, new SaveAccountDialogListener(this));
        } else {
            // 保存失败
            owner.finishQuickLogin(quickData);
        }
    }
}
