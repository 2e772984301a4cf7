/*
 * Uploads the newest saved crash log when storage access is allowed. startUpload runs
 * uploadLatestCrash on a background UploadTask. That method lists the crash directory, sorts the
 * files newest first, and reads the first one into crashContent while parsing its exc-cause line
 * into crashCause. Both fields are then sent to the feedback API, and an UploadCallback handles
 * the reply.
 */
package app.crash;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;

import com.garmevex.sdklib.common.api.AccountApi;
import com.garmevex.sdklib.comm.constant.FileConstant;
import com.garmevex.sdklib.permission.base.KPermission;
import com.garmevex.sdklib.utils.OSUtils;
import com.garmevex.sdklib.utils.ZLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashUploader {

    /**
     * Set only while reading an exc-cause line that has text after "="; it is never cleared
     * between reads.
     */
    private String crashCause;
    /**
     * Whole file text, with each line ending in a newline; it stays null until a file has been
     * read through, and uploadLatestCrash checks that before uploading.
     */
    private String crashContent;

    Context context;

    public CrashUploader(Context context) {
        this.context = context;
    }

    private void upload() {
        // Sends the fields exactly as the last readExceptionContent left them, so the read must
        // come first.
        AccountApi.get().submitFeedback(crashCause, crashContent, new UploadCallback(this));
    }

    /**
     * 读取异常文件内容并解析exc-cause字段
     */
    private void readExceptionContent(String path) {

        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        FileInputStream fi = null;
        try {
            fi = new FileInputStream(path);
            reader = new BufferedReader(new InputStreamReader(fi, "UTF-8"));
            String line;
            while (true) {
                if (null == (line = reader.readLine())) {
                    break;
                }
                buffer.append(line).append("\n");
                // For the line "exc-cause = java.io.IOException", splitting on "=" gives "
                // java.io.IOException", which trims to the class name; a written line with no
                // cause yields an empty crashCause.
                if (line.contains("exc-cause") && line.contains("=")) {
                    String[] splits = line.split("=");
                    if (splits.length > 1 && splits[1] != null) {
                        crashCause = splits[1].trim();
                        ZLog.e("ExceptionUploadTask", "readExceptionContent()->exc-cause:" + crashCause);
                    }
                }
            }
            // Only reached when the whole file was read; an IOException leaves crashContent as it
            // was.
            crashContent = buffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != reader) {
                    reader.close();
                }
                if (null != fi) {
                    fi.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    void uploadLatestCrash() {
        // 读取文件
        String crashDirPath = FileConstant.getCrashDir(context);
        File file = new File(crashDirPath);
        // With no crash directory, nothing is read or uploaded.
        if (!file.exists() || !file.isDirectory()) {
            return;
        }
        try {
            List<CrashFile> crashList = new ArrayList<>();
            // A null listing or any other failure ends in the catch below without uploading.
            File[] files = file.listFiles();
            for (File f : files) {
                if (null != f) {
                    crashList.add(new CrashFile(f.getAbsolutePath(), f.lastModified()));
                }
            }
            if (crashList.isEmpty()) {
                return;
            }
            // With modification times 100 and 300, the comparator puts 300 first, so index 0 is
            // the newest file.
            Collections.sort(crashList, new CrashFileComparator(this));
            CrashFile latestCrash = crashList.get(0);
            readExceptionContent(latestCrash.getPath());
            if (null != crashContent) {
                upload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始异步异常上传
     */
    @SuppressLint("StaticFieldLeak")
    public void startUpload() {
        //有存储权限才上传，Android 10 及以上不检查存储权限（与保存时相同）
        if (OSUtils.isAndroidQ29() || KPermission.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The upload runs off the calling thread, and startUpload returns at once.
            new UploadTask(this).execute();
        }

    }

    /**
     * Non-static inner class pairing a file path with its modification time; getLastModified boxes
     * the time to Long so the comparator can call compareTo.
     */
    class CrashFile {
        private String path;
        private long lastModified;

        public CrashFile(String path, long lastModified) {
            this.path = path;
            this.lastModified = lastModified;
        }

        public Long getLastModified() {
            return lastModified;
        }

        public String getPath() {
            return path;
        }
    }

}
