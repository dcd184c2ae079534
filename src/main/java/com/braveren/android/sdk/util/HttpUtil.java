/*
 * Runs an HttpRequest on a new thread named HttpUtil and posts either its result or its exception
 * text to the context's main looper. Both callbacks therefore always run on the main thread, one
 * per send.
 */
package com.braveren.android.sdk.util;

import android.content.Context;
import android.os.Handler;

import com.braveren.android.sdk.http.HttpRequest;

public class HttpUtil {

	/**
	 * 子线程发送请求，结果或错误信息回到主线程交给 callback
	 */
	public static void send(Context context, final HttpRequest request, final ResultCallback callback) {
		final Handler main = new Handler(context.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final Object result = request.execute();
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					// Any exception, including a parse error, reaches onError as its toString. For
					// example, the text starts with java.net.ConnectException when nothing is
					// listening.
					main.post(new Runnable() {
						@Override
						public void run() {
							callback.onError(e.toString());
						}
					});
				}
			}
		}, "HttpUtil").start();
	}
}
