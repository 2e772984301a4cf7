/*
 * Runs uploadLatestCrash on an AsyncTask background thread, then logs on the main thread when it
 * returns; the network reply arrives separately through UploadCallback.
 */
package app.crash;

import android.os.AsyncTask;

import com.garmevex.sdklib.utils.ZLog;

class UploadTask extends AsyncTask<Void, Void, Void> {
    final CrashUploader reporter;

    UploadTask(CrashUploader crashReporter) {
        this.reporter = crashReporter;
    }

    @Override
    protected Void doInBackground(Void... params) {
        reporter.uploadLatestCrash();
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        ZLog.e("ExceptionUploadTask", "start()->async result");
    }
}
