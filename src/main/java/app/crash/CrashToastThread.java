/*
 * Shows a short toast from a background thread; Looper.prepare lets Toast run there, and
 * Looper.loop keeps the thread alive until the process ends.
 */
package app.crash;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler handler;

    CrashToastThread(CrashHandler crashHandler) {
        this.handler = crashHandler;

    }

    @Override
    public void run() {
        Looper.prepare();
        Toast.makeText(handler.context, "程序异常", Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
