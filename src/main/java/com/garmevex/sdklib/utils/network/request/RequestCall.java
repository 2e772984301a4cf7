/*
 * Runs one HTTP request for a Request and HttpRequest pair off the main thread and reports the
 * outcome to a Callback. execute swaps a null callback for the default, calls onBefore, makes a
 * fresh Call and starts Task. Task builds the URL, opens the connection and picks a GET,
 * stream-download, form POST or multipart POST path from the method and request type. Each path
 * returns null on a non-200 status; on 200 the Callback parses the Response on the worker thread
 * into parsedResponse. onPostExecute then calls onAfter and onResponse, or onError with a Call
 * coded 99.
 */
package com.garmevex.sdklib.utils.network.request;

import android.os.AsyncTask;

import com.garmevex.sdklib.utils.ZLog;
import com.garmevex.sdklib.utils.network.builder.PostHttpBuilder;
import com.garmevex.sdklib.utils.network.callback.Callback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class RequestCall {

	private final String TAG = "RequestCall";

	/**
	 * 读取超时 毫秒
	 */
	private long           readTimeOut  = DEFAULT_TIME_OUT;
	/**
	 * 写超时 毫秒
	 */
	private long           writeTimeOut = DEFAULT_TIME_OUT;
	/*
	 * 链接超时 毫秒
	 * */
	private long           connTimeOut  = DEFAULT_TIME_OUT;
	/**
	 * Replaced on every execute by realCall; the request paths store a non-200 status here, and
	 * onPostExecute sets code 99 on failure before handing it to onError.
	 */
	private Call           call;
	/**
	 * Supplies httpMethod, requestType and, for multipart uploads, the file list; mHttpRequest
	 * below supplies the base url and the params map.
	 */
	private Request        request;
	private HttpRequest    mHttpRequest;
	/**
	 * Written on the worker thread and read in onPostExecute.
	 */
	private Object         parsedResponse;
	/**
	 * 12000 ms, so a RequestCall with no timeout setter applied waits up to 12 seconds for each of
	 * connect and read.
	 */
	public static final long DEFAULT_TIME_OUT = 12000;

	/**
	 * 构造方法
	 */
	public RequestCall(HttpRequest httpRequest, Request request) {
		this.mHttpRequest = httpRequest;
		this.request = request;
	}

	/**
	 * Sends a plain GET whose query string was already added to the URL by Task, and returns the
	 * UTF-8 body text or null when the status is not 200.
	 */
	private Response doHttpGet(HttpURLConnection httpUrlConnection) throws
			IOException {
		Response response = new Response();
		ResponseBody responseBody = new ResponseBody();

		httpUrlConnection.setDoInput(true);
		httpUrlConnection.setUseCaches(false);
		httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
		httpUrlConnection.setRequestProperty("Charsert", "UTF-8");
		httpUrlConnection.setRequestProperty("Content-Type",
		                                     "application/x-www-form-urlencoded");

		// Request headers are captured before getResponseCode connects, because HttpURLConnection
		// refuses to list request properties once the connection is open.
		String requestHeader = getRequestHeader(httpUrlConnection);
		int responseCode = httpUrlConnection.getResponseCode();
		responseBody.setResponseCode(responseCode);
		response.setBody(responseBody);
		// The code was also stored on responseBody, but that object is dropped here; only call
		// keeps the failing status for onPostExecute's log.
		if (responseCode != HttpURLConnection.HTTP_OK) {
			call.setHttpCode(responseCode);
			return null;
		}

		// A read error here throws, so the request fails.
		byte[] body = getBytesByInputStream(httpUrlConnection.getInputStream());
		String responseHeader = getResponseHeader(httpUrlConnection);

		response.setRequestHeader(requestHeader);
		response.body().setResponseHeader(responseHeader);
		response.body().setBody(getStringByBytes(body));
		return response;
	}

	/**
	 * Writes the url-encoded params as the request body, then reads the reply the same way as
	 * doHttpGet, also keeping the sent body text on the Response.
	 */
	private Response doHttpPost(HttpURLConnection httpUrlConnection) throws
			IOException {
		Response response = new Response();
		ResponseBody responseBody = new ResponseBody();

		httpUrlConnection.setDoInput(true);
		httpUrlConnection.setDoOutput(true);
		httpUrlConnection.setUseCaches(false);
		httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
		httpUrlConnection.setRequestProperty("Charsert", "UTF-8");
		httpUrlConnection.setRequestProperty("Content-Type",
		                                     "application/x-www-form-urlencoded");

		String requestHeader = getRequestHeader(httpUrlConnection);
		// getOutputStream opens the connection, so every header must be set above this line; a
		// null params map sends an empty body.
		OutputStream outputStream = httpUrlConnection.getOutputStream();
		String postParam = getPostRequestParam();
		if (postParam != null) {
			outputStream.write(postParam.getBytes("UTF-8"));
			outputStream.flush();
		}
		outputStream.close();

		int responseCode = httpUrlConnection.getResponseCode();

		responseBody.setResponseCode(responseCode);
		response.setBody(responseBody);

		if (responseCode != HttpURLConnection.HTTP_OK) {
			call.setHttpCode(responseCode);
			return null;
		}

		byte[] body = getBytesByInputStream(httpUrlConnection.getInputStream());
		String responseHeader = getResponseHeader(httpUrlConnection);

		response.setRequestHeader(requestHeader);
		response.setRequestBody(postParam);
		response.body().setResponseHeader(responseHeader);
		response.body().setBody(getStringByBytes(body));
		return response;
	}

	/**
	 * Builds a multipart/form-data body by hand: one part per file, then one part per param, then
	 * the closing boundary.
	 */
	private Response doHttpPostFile(HttpURLConnection httpUrlConnection)
			throws IOException {
		Response response = new Response();
		ResponseBody responseBody = new ResponseBody();

		httpUrlConnection.setDoInput(true);
		httpUrlConnection.setDoOutput(true);
		httpUrlConnection.setUseCaches(false);
		httpUrlConnection.setRequestProperty("connection", "Keep-Alive");
		httpUrlConnection.setRequestProperty("Charsert", "UTF-8");
		String BOUNDARY = "*****";
		httpUrlConnection.setRequestProperty("Content-Type",
		                                     "multipart/form-data;boundary="
		                                     + BOUNDARY);

		String requestHeader = getRequestHeader(httpUrlConnection);
		OutputStream outputStream = httpUrlConnection.getOutputStream();
		DataOutputStream fileOutputStream = new DataOutputStream(outputStream);
		List<PostHttpBuilder.FileInput> files = request.files();
		if (files != null) {
			int len = files.size();
			for (int i = 0; i < len; i++) {
				PostHttpBuilder.FileInput fileInput = files.get(i);
				String filePath = fileInput.file.getAbsolutePath();
				String fileName = fileInput.filename;
				// With two files the parts are named file0 and file1; each part is boundary line,
				// Content-Disposition line, blank line, raw file bytes, CRLF.
				fileOutputStream.writeBytes(
						"--" + BOUNDARY
						+ "\r\n"); // 多个文件之间的分隔符，边界符
				String disposition =
						"Content-Disposition: form-data; name=\"" + "file" + i
						+ "\"; filename=\"" + fileName + "\"\r\n";
				fileOutputStream.writeBytes(disposition); // 把文件名做为字段的值
				ZLog.e(TAG, "http request file " + disposition);
				fileOutputStream.writeBytes("\r\n");

				FileInputStream fileInputStream = new FileInputStream(filePath);
				try {
					int bufferSize = 1024;
					byte[] buffer = new byte[bufferSize]; // 文件数据大小的临时字节数组
					int length = 0;
					while ((length = fileInputStream.read(buffer)) != -1) {

						fileOutputStream.write(buffer, 0, length);
					}
					fileOutputStream.writeBytes("\r\n");
				} finally {
					fileInputStream.close();
				}
			}
		}

		// Not what is sent here; the url-encoded form is kept only so the Response can show the
		// params on setRequestBody.
		String postParam = getPostRequestParam();
		if (mHttpRequest.params != null) {
			// 每个表单参数各占一个part
			for (Map.Entry<String, String> param : mHttpRequest.params.entrySet()) {
				fileOutputStream.writeBytes("--" + BOUNDARY + "\r\n");
				fileOutputStream.write(("Content-Disposition: form-data; name=\"" + param.getKey()
						+ "\"\r\n\r\n" + (param.getValue() == null ? "" : param.getValue()) + "\r\n").getBytes("UTF-8"));
			}
		}

		// Without this final boundary with two trailing dashes the server cannot tell the last
		// part has ended.
		fileOutputStream.writeBytes( // 多个文件上传完毕后的结尾的边界符号（最后有2个 “-”）
		                             "--" + BOUNDARY + "--" + "\r\n");
		fileOutputStream.flush();
		outputStream.close();
		fileOutputStream.close();

		int responseCode = httpUrlConnection.getResponseCode();
		responseBody.setResponseCode(responseCode);
		response.setBody(responseBody);

		if (responseCode != HttpURLConnection.HTTP_OK) {
			call.setHttpCode(responseCode);
			return null;
		}

		byte[] body = getBytesByInputStream(httpUrlConnection.getInputStream());
		String responseHeader = getResponseHeader(httpUrlConnection);
		response.setRequestHeader(requestHeader);
		response.setRequestBody(postParam);
		response.body().setResponseHeader(responseHeader);
		response.body().setBody(getStringByBytes(body));
		return response;
	}

	/**
	 * Reads the stream to its end. Rethrows an IOException, never returns a partial array.
	 */
	private byte[] getBytesByInputStream(InputStream inputStream) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(inputStream);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
				bos);
		byte[] bytes = new byte[8192];
		int len;
		byte[] buffer = null;
		try {
			// Copies in 8192-byte chunks until read reports end of stream; the whole body is held
			// in memory.
			while ((len = bis.read(bytes)) > 0) {
				bufferedOutputStream.write(bytes, 0, len);
			}
			bufferedOutputStream.flush();
			buffer = bos.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				bufferedOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				bis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return buffer;
	}

	/**
	 * Timeouts are in milliseconds and are cast to int when applied, so they must be set before
	 * execute for the Task to use them.
	 */
	public RequestCall connTimeOut(long connTimeOut) {
		this.connTimeOut = connTimeOut;
		return this;
	}

	/**
	 * 执行请求
	 */
	public void execute(Callback callback) {

		// A null callback is replaced so that the later callback calls need no null checks on this
		// path.
		if (callback == null) {
			callback = Callback.CALLBACK_DEFAULT;
		}
		callback.onBefore(request);
		// A new Call per execute means status and code written during this run do not mix with a
		// previous run on the same RequestCall.
		call = realCall();
		// AsyncTask.execute must be called from the main thread, so execute has the same rule;
		// onBefore runs synchronously on that caller thread.
		new Task(callback).execute();
	}

	/**
	 * 构造RealCall对象
	 */
	private Call realCall() {
		return new Call(1, HttpURLConnection.HTTP_OK);
	}

	/**
	 * 发送回调
	 */
	private void sendFailResultCallback(final Call call, final Exception e,
			final Callback callback) {
		// onAfter always fires before onError, matching the success path where onAfter precedes
		// onResponse.
		if (callback == null) {
			return;
		}
		callback.onAfter();
		callback.onError(call, e);
	}

	/**
	 * 使用系统默认的证书校验
	 */
	private void setSSLAll() {
		SSLContext sslContext;
		try {
			// A TLS context initialised with null managers uses the platform's default keys and
			// trust store.
			sslContext = SSLContext.getInstance("TLS");
			sslContext.init(null, null, null);
			// This changes the process-wide default factory, so it affects every
			// HttpsURLConnection created afterwards, not just this request.
			HttpsURLConnection.setDefaultSSLSocketFactory(
					sslContext.getSocketFactory());
		} catch (NoSuchAlgorithmException |
				KeyManagementException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * 获取用户参数
	 */
	public HttpRequest getHttpRequest() {
		return this.mHttpRequest;
	}

	public RequestCall readTimeOut(long readTimeOut) {
		this.readTimeOut = readTimeOut;
		return this;
	}

	/**
	 * Sets connect, read and write timeouts to one value in a single chained call.
	 */
	public RequestCall timeOut(long timeOut) {
		this.connTimeOut = timeOut;
		this.readTimeOut = timeOut;
		this.writeTimeOut = timeOut;
		return this;
	}

	public RequestCall writeTimeOut(long writeTimeOut) {
		this.writeTimeOut = writeTimeOut;
		return this;
	}

	/**
	 * 获取Get请求参数
	 */
	private String getGetRequestParam() {
		// Prefixes the encoded params with "?"; an empty params map yields just "?", and a null
		// map yields null so no query is added.
		String param = getPostRequestParam();
		if (param != null) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("?");
			stringBuffer.append(param);
			return stringBuffer.toString();
		}
		return null;
	}

	/**
	 * 获取Post请求参数
	 */
	private String getPostRequestParam() {

		// Keys are written as is and only values are URL-encoded; for {a:"x y", b:null} the result
		// is "a=x+y&b=".
		Map<String, String> map = mHttpRequest.params;
		if (map != null) {
			StringBuffer buffer = new StringBuffer();
			int count = 0;
			int mapSize = map.size();
			Set<Map.Entry<String, String>> set = map.entrySet();
			Iterator<Map.Entry<String, String>> iterator = set.iterator();

			while (iterator.hasNext()) {
				Map.Entry<String, String> entry = iterator.next();
				String value = entry.getValue();
				String key = entry.getKey();
				count++;
				try {
					buffer.append(key);
					buffer.append("=");
					buffer.append(URLEncoder.encode(
							value == null ? "" : value, "UTF-8"));

					// The separator is skipped after the last entry by comparing the running count
					// with the map size, so no trailing "&" is left.
					buffer.append(count == mapSize ? "" : "&");

				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return buffer.toString();
		}
		return null;
	}

	private void doGetImage(HttpURLConnection httpURLConnection) {

	}

	/**
	 * 获取请求头
	 */
	private String getRequestHeader(HttpURLConnection httpURLConnection) {
		// Builds "name:value" lines, one per request property; must run before the connection is
		// opened.
		Map<String, List<String>> maps = httpURLConnection
				.getRequestProperties();
		Iterator<String> stringIterator = maps.keySet().iterator();
		StringBuilder requestHeader = new StringBuilder();
		while (stringIterator.hasNext()) {
			String key = stringIterator.next();
			String value = httpURLConnection.getRequestProperty(key);
			requestHeader.append(key);
			requestHeader.append(":");
			requestHeader.append(value);
			requestHeader.append("\n");

		}

		return requestHeader.toString();
	}

	/**
	 * 获取响应头
	 */
	private String getResponseHeader(HttpURLConnection httpURLConnection) {
		Map<String, List<String>> responseHeaderMaps = httpURLConnection
				.getHeaderFields();
		// Walks header fields by position up to the number of names in the header map and joins
		// each as "key:value" on its own line.
		int httpHeaderSize = responseHeaderMaps.size();
		StringBuilder responseHeader = new StringBuilder();
		for (int i = 0; i < httpHeaderSize; i++) {
			String key = httpURLConnection.getHeaderFieldKey(i);
			String value = httpURLConnection.getHeaderField(i);
			responseHeader.append(key);
			responseHeader.append(":");
			responseHeader.append(value);
			responseHeader.append("\n");
		}

		return responseHeader.toString();
	}

	/**
	 * 根据字节获取字符串
	 */
	private String getStringByBytes(byte[] bytes) {
		// Missing bytes give an empty string, so the body text is never null on the 200 path.
		if (bytes == null) {
			return "";
		}
		String body = "";
		try {
			body = new String(bytes, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return body;
	}

	/**
	 * 获取文件数据
	 */
	private Response getFile(HttpURLConnection connection) throws IOException {
		// Used for stream downloads: on 200 it hands the open response stream and content length
		// to the Response instead of reading the body.
		Response response = new Response();
		ResponseBody responseBody = new ResponseBody();
		String requestHeader = getRequestHeader(connection);
		int responseCode = connection.getResponseCode();

		responseBody.setResponseCode(responseCode);
		response.setBody(responseBody);

		if (responseCode != HttpURLConnection.HTTP_OK) {
			call.setHttpCode(responseCode);
			return null;
		}

		int contentLength = connection.getContentLength();
		response.setContentLength(contentLength);
		InputStream inputStream = connection.getInputStream();
		// The stream stays tied to the connection, which Task disconnects right after
		// parseNetworkResponse, so the callback must read it fully inside that method.
		response.setByteStream(inputStream);
		String responseHeader = getResponseHeader(connection);
		response.setRequestHeader(requestHeader);
		response.body().setResponseHeader(responseHeader);

		return response;
	}

	private class Task extends AsyncTask<Void, Long, Response> {

		private final Callback callback;

		public Task(Callback callback) {
			this.callback = callback;
		}

		@Override
		protected Response doInBackground(Void... params) {

			// Runs on the worker thread; returning null from any failure makes onPostExecute
			// report "request fail".
			HttpURLConnection httpUrlConnection = null;
			Response response = null;
			try {
				URL url;

				ZLog.e(TAG, "http request call "
				                + RequestCall.this.request.requestType() + " "
				                + RequestCall.this.request.httpMethod() + " "
				                + mHttpRequest.url);

				String httpMethod = RequestCall.this.request.httpMethod();
				String urlString;
				// Only GET gets the params in the URL; other methods use the base url unchanged
				// and send params in the body.
				if ("GET".equals(httpMethod)) {

					String getRequestParam = getGetRequestParam();
					StringBuffer s = new StringBuffer();
					s.append(mHttpRequest.url);
					s.append(getRequestParam == null ? "" : getRequestParam);
					urlString = s.toString();
					url = new URL(urlString);
				} else {
					urlString = mHttpRequest.url;
					url = new URL(urlString);
				}
				// The protocol is lowercased so an upper-case scheme still takes the HTTPS branch
				// and installs the TLS socket factory first.
				if ("https".equals(url.getProtocol().toLowerCase())) {
					setSSLAll();
					httpUrlConnection = (HttpsURLConnection) url
							.openConnection();
				} else {
					httpUrlConnection = (HttpURLConnection) url
							.openConnection();
				}

				// The long timeouts are cast to int here, as HttpURLConnection takes int
				// milliseconds.
				httpUrlConnection.setConnectTimeout((int) connTimeOut);
				httpUrlConnection.setReadTimeout((int) readTimeOut);
				httpUrlConnection.setRequestMethod(httpMethod);
				// A method other than GET or POST matches no case, leaves response null and so
				// ends in the failure callback.
				switch (httpMethod) {
					case "GET":
						// 请求类型 4 直接返回响应流
						if (4 == RequestCall.this.request.requestType()) {
							response = getFile(httpUrlConnection);
						} else {
							response = doHttpGet(httpUrlConnection);
						}
						break;
					case "POST":
						// 请求类型 3 以 multipart 上传文件
						if (Request.TYPE_POST_FILE == RequestCall.this.request.requestType()) {
							response = doHttpPostFile(httpUrlConnection);
						} else {
							response = doHttpPost(httpUrlConnection);
						}
						break;
				}

				// Null here means the status was not 200 or no case matched; no parsing is
				// attempted then.
				if (response != null) {
					response.setUrl(url.toString());

					// If parsing throws, the request ends in the failure callback.
					if (response.body().getResponseCode() == HttpURLConnection.HTTP_OK) {
						try {
							parsedResponse = callback.parseNetworkResponse(
									response);
						} catch (Exception e) {
							e.printStackTrace();
							return null;
						}

					}
				}
				ZLog.e(TAG, "http url:" + url.toString());

			} catch (IOException e) {
				e.printStackTrace();
				ZLog.e(TAG, "http request exception " + e);
				return null;
			} finally {
				// Runs after parsing, so any stream held by the Response is no longer usable once
				// doInBackground returns.
				if (httpUrlConnection != null) {
					httpUrlConnection.disconnect();
				}
			}
			return response;
		}

		@Override
		protected void onPostExecute(Response result) {
			// Runs on the main thread, so every Callback method after onBefore is called there.
			ZLog.e("RequestCall" + "->" + "response call http code:"
			           + RequestCall.this.call.getHttpCode());
			// Code 99 marks a failed request on the Call passed to onError.
			if (result == null) {
				ZLog.e("RequestCall" + "->" + "response class response null");
				RequestCall.this.call.setCode(99);
				RequestCall.this.sendFailResultCallback(RequestCall.this.call,
				                                        new RuntimeException(
						                                        "request fail"),
				                                        callback);

			} else {
				ZLog.e("RequestCall" + "->" + "response class:"
				           + result.toString());
				// parsedResponse is whatever parseNetworkResponse returned on the worker thread
				// and is handed to onResponse as is.
				if (result.body().getResponseCode() == HttpURLConnection.HTTP_OK) {
					callback.onAfter();
					callback.onResponse(parsedResponse);
				} else {
					RequestCall.this.call.setCode(99);
					RequestCall.this.sendFailResultCallback(RequestCall.this.call,
					                                        new RuntimeException(
							                                        "request server response code error"),
					                                        callback);
				}

			}
		}
	}
}
