/*
 * Handles the feedback API reply. Any response counts as success and deletes every file in the
 * crash directory, not just the uploaded one. An error is only logged and leaves the files in
 * place for a later startUpload.
 */
package app.crash;

import com.garmevex.sdklib.comm.constant.FileConstant;
import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.callback.StringCallback;
import com.garmevex.sdklib.utils.network.request.Call;

import java.io.File;

class UploadCallback extends StringCallback {

    final CrashUploader reporter;

    UploadCallback(CrashUploader crashReporter) {
        this.reporter = crashReporter;
    }

    @Override
    public void onResponse(String response) {
        ZLog.e("ExceptionUploadTask", "upload()->onResponse:" + response);
        String crashDirPath = FileConstant.getCrashDir(reporter.context);
        File file = new File(crashDirPath);
        if (file.exists() && file.isDirectory()) {
            try {
                // A null listing throws here and is caught, so in that case nothing is deleted.
                for (File f : file.listFiles()) {
                    if (null != f && f.exists()) {
                        f.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(Call call, Exception e) {
        ZLog.e("ExceptionUploadTask", "upload()->onError:" + call.getHttpCode() + " " + call.getCode());
    }
}
