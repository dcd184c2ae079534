/*
 * Receives one HttpUtil outcome on the main thread: either the parsed result or an error text.
 */
package com.braveren.android.sdk.util;

public interface ResultCallback {

	void onSuccess(Object result);

	void onError(String error);
}
