/*
 * Holds what RequestCall gathered for one request: final URL, request header and body text, a
 * ResponseBody with status, header text and decoded body, and for stream downloads an open
 * InputStream and its content length. Only setters are used to fill it, and body() returns the
 * shared ResponseBody object.
 */
package com.garmevex.sdklib.utils.network.request;

import java.io.InputStream;

public class Response {
	private String       url;
	private String       requestHeader;
	/**
	 * Url-encoded params for POST requests; stays null for GET.
	 */
	private String       requestBody;
	private ResponseBody body;
	/**
	 * Set only on the stream-download path; null for every other request.
	 */
	private InputStream byteStream;
	/**
	 * Taken from the connection's declared content length, which is -1 when the server does not
	 * send one.
	 */
	private long contentLength;

	public ResponseBody body() {
		return body;
	}

	public InputStream getByteStream() {
		return byteStream;
	}

	public long getContentLength() {
		return contentLength;
	}

	public String getRequestBody() {
		return requestBody;
	}

	public String getRequestHeader() {
		return requestHeader;
	}

	public String getUrl() {
		return url;
	}

	public void setBody(ResponseBody body) {
		this.body = body;
	}

	public void setByteStream(InputStream byteStream) {
		this.byteStream = byteStream;
	}

	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	public void setRequestBody(String requestBody) {
		this.requestBody = requestBody;
	}

	public void setRequestHeader(String requestHeader) {
		this.requestHeader = requestHeader;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "Response{" + "url='" + url + '\'' + ", requestHeader='"
		       + requestHeader + '\'' + ", requestBody='" + requestBody + '\''
		       + ", body=" + body + ", byteStream=" + byteStream
		       + ", contentLength=" + contentLength + '}';
	}
}
