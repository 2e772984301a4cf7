/*
 * Carries the HTTP status code, the response headers joined as "key:value" lines and the body
 * decoded as UTF-8 text. The body stays null on the stream-download path, where the bytes are on
 * the Response's stream instead.
 */
package com.garmevex.sdklib.utils.network.request;

public class ResponseBody {

	private String responseHeader;
	private String body;
	/**
	 * Http响应码
	 */
	private int   responseCode;

	/**
	 * 获取Body
	 */
	public String getBody() {
		return body;
	}

	/**
	 * 获取响应码
	 */
	public int getResponseCode() {
		return responseCode;
	}

	/**
	 * 获取响应报文头
	 */
	public String getResponseHeader() {
		return responseHeader;
	}

	public void setBody(String body) {
		this.body = body;
	}

	/**
	 * 设置响应码
	 */
	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	/**
	 * 设置响应报文头
	 */
	public void setResponseHeader(String responseHeader) {
		this.responseHeader = responseHeader;
	}

	@Override
	public String toString() {
		return "ResponseBody{" + "responseHeader='" + responseHeader + '\''
		       + ", body='" + body + '\'' + ", responseCode='" + responseCode
		       + '\'' + '}';
	}
}
