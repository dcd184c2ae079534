/*
 * Sends one form POST built from GiftRequestParams to the given URL and returns what the
 * JsonResponseHandler makes of the UTF-8 response body. HttpUtil runs it on a worker thread and
 * passes the result or the exception on.
 */
package com.braveren.android.sdk.http;

import android.content.Context;

import com.braveren.android.sdk.handler.JsonResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 一次表单 POST 请求，结果交给响应处理器
 */
public class HttpRequest {

	private final String url;
	private final GiftRequestParams params;
	private final JsonResponseHandler handler;

	public HttpRequest(String url, Context context, GiftRequestParams params, JsonResponseHandler handler) {
		this.url = url;
		this.params = params;
		this.handler = handler;
	}

	/**
	 * Blocks until the response is read, so it runs off the main thread.
	 */
	public Object execute() throws Exception {
		// The connection is disconnected in the finally block whether writing, reading or parsing
		// fails.
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// 10 s limits on connecting and on each read; a timeout surfaces as an exception
			// thrown from execute.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(params.encode().getBytes(StandardCharsets.UTF_8));
			out.close();
			// getInputStream throws for an error status of 400 or above, so only successful
			// responses reach the parser.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4 KB chunks until end of stream. The body is decoded only once it is
			// complete, so multibyte characters split across chunks stay intact.
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return handler.parse(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
