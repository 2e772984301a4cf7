package com.garmevex.sdklib.utils.network.request;

import com.garmevex.sdklib.utils.network.builder.PostHttpBuilder;

import java.util.List;

/**
 * How RequestCall sends a request: the HTTP method, the request type and the files to upload.
 */
public class Request {
    /**
     * 普通GET请求
     */
    public static final int TYPE_GET = 1;
    /**
     * 表单POST请求
     */
    public static final int TYPE_POST = 2;
    /**
     * multipart 上传文件；4 为 GET 直接返回响应流
     */
    public static final int TYPE_POST_FILE = 3;

    /**
     * Always "GET" or "POST", as set by the builders.
     */
    private final String httpMethod;
    private final int requestType;
    private final List<PostHttpBuilder.FileInput> files;

    public Request(String httpMethod, int requestType, List<PostHttpBuilder.FileInput> files) {
        this.httpMethod = httpMethod;
        this.requestType = requestType;
        // Null for GET and plain POST. Only TYPE_POST_FILE carries a list.
        this.files = files;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public int requestType() {
        return requestType;
    }

    public List<PostHttpBuilder.FileInput> files() {
        return files;
    }
}
