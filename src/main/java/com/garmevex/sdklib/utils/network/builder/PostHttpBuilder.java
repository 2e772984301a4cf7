/*
 * Builds POST calls. Files added with addFile accumulate in order, and build picks the request
 * type by whether any were added.
 */
package com.garmevex.sdklib.utils.network.builder;

import com.garmevex.sdklib.utils.network.request.HttpRequest;
import com.garmevex.sdklib.utils.network.request.Request;
import com.garmevex.sdklib.utils.network.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * POST 请求：没有文件时以表单发送，有文件时以 multipart 上传（请求类型 3）
 */
public class PostHttpBuilder extends HttpBuilder {
    /**
     * For type 3 this same list object is handed to Request, so files added after build also
     * appear in that request.
     */
    private final List<FileInput> files = new ArrayList<>();

    @Override
    public PostHttpBuilder url(String url) {
        super.url(url);
        return this;
    }

    /**
     * Each call adds one entry, even when the key repeats.
     */
    public PostHttpBuilder addFile(String key, String filename, File file) {
        files.add(new FileInput(key, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        // With no files, null is passed, so a form POST's Request reports null from files().
        if (files.isEmpty()) {
            return new RequestCall(new HttpRequest(url, params),
                    new Request("POST", Request.TYPE_POST, null));
        }
        return new RequestCall(new HttpRequest(url, params),
                new Request("POST", Request.TYPE_POST_FILE, files));
    }

    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }
}
