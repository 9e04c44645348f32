/*
 * Builds and sends one HttpURLConnection request. Setters on an instance from create() store the
 * URL, method, timeouts, cookie, headers and body. execute() then opens the connection, writes any
 * body, reads the response code and wraps the connection in an HttpResponse. A 3xx response with a
 * location is followed once by reconnecting to the new URL.
 */
package com.up.ads.tool.http;

import android.text.TextUtils;

import com.up.ads.strings3.IdCache;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpRequestBuilder {
	private int connectTimeout = 10000;
	private int readTimeout = 15000;
	private URL url;
	/**
	 * Defaults to IdCache.methodGet; connect sets doOutput only for that, methodHead and
	 * methodPost.
	 */
	private String method = IdCache.methodGet;
	private HttpURLConnection connection;
	private String body = null;
	private boolean useCaches = false;// 不要使用缓存
	private String cookie = null;// cookie
	private String contentType = null;// ContentType

	/**
	 * Set before the single redirect is followed, so a second 3xx response is returned as is
	 * instead of looping.
	 */
	private boolean redirected = false;// 防止死循环重定向

	/**
	 * ConcurrentHashMap rejects null keys and values, which addHeader filters out.
	 */
	private Map<String, String> headers = new ConcurrentHashMap<String, String>();

	private HttpRequestBuilder() {
		
	}

	public static HttpRequestBuilder create() {
		return new HttpRequestBuilder();
	}

	private void connect() throws Exception {
		try {

			connection = (HttpURLConnection) url.openConnection();
			// 设置连接超时时间
			connection.setConnectTimeout(connectTimeout);
			// 设置读取超时时间
			connection.setReadTimeout(readTimeout);

			connection.setUseCaches(useCaches);
			// 设置请求方法，注意要大写
			connection.setRequestMethod(method);

			connection.setInstanceFollowRedirects(true);

			if (cookie != null) {
				connection.setRequestProperty(IdCache.cookieHeader, cookie);
			}
			// 添加请求头
			if (headers != null && !headers.isEmpty()) {
				for (String key : headers.keySet()) {
					connection.setRequestProperty(key, headers.get(key));
				}
			}
			if (IdCache.methodGet.equals(method)
					|| IdCache.methodHead.equals(method)) {
				connection.setDoOutput(false);
			} else if (IdCache.methodPost.equals(method)) {
				connection.setDoOutput(true);
			}
			// The body is written in IdCache.CHARSET_NAME, under the given content type or
			// IdCache.defaultContentType when none is set.
			if (body != null) {
				if (contentType != null) {
					connection.setRequestProperty(IdCache.contentTypeHeader,
							contentType);
				} else {
					connection.setRequestProperty(IdCache.contentTypeHeader,
							IdCache.defaultContentType);
				}
				OutputStream out = connection.getOutputStream();
				out.write(body.getBytes(IdCache.CHARSET_NAME));
				out.close();
			}
			// 获取响应码
			if (connection.getResponseCode() >= 300 && connection.getResponseCode() < 400) {
				String location=connection.getHeaderField(IdCache.locationHeader);
				if(TextUtils.isEmpty(location)){
					location=connection.getHeaderField(IdCache.redirectHeader);
				}
				if (!redirected&&!TextUtils.isEmpty(location)) {
					redirected = true;
					setUrl(location);
					connection.disconnect();
					// The recursive connect reapplies every setting, including the body, to the
					// new URL and replaces connection.
					connect();
				}
			}
		} catch (Throwable ex) {
			// Any failure, including a malformed redirect URL, disconnects and is rethrown wrapped
			// in Exception.
			if (connection != null) {
				connection.disconnect();
			}
			throw new Exception(ex);
		}
	}

	public HttpRequestBuilder setConnectTimeout(int connectTimeout) {
		this.connectTimeout = connectTimeout;
		return this;
	}

	public HttpRequestBuilder setUrl(String _url) throws MalformedURLException {

		this.url = new URL(_url);

		return this;
	}

	public HttpRequestBuilder addHeader(String name, String value) {

		if (!TextUtils.isEmpty(name) && value != null) {
			headers.put(name, value);
		}

		return this;
	}

	public HttpRequestBuilder setCookie(String cookie) {
		this.cookie = cookie;

		return this;
	}

	public HttpRequestBuilder setContentType(String contentType) {
		this.contentType = contentType;

		return this;
	}

	public HttpRequestBuilder setBody(String body) {
		this.body = body;
		return this;
	}

	public HttpRequestBuilder setReadTimeout(int readTimeout) {
		this.readTimeout = readTimeout;

		return this;
	}

	public HttpRequestBuilder setMethod(String method) {
		this.method = method;
		return this;
	}

	public HttpResponse execute() throws Exception {
		// Without setUrl, execute fails before any connection is opened.
		if (this.url == null) {
			throw new IOException("URL is empty");
		}

		this.connect();
		return new HttpResponse(connection);
	}
}
