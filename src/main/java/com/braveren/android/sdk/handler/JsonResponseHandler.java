/*
 * Parses a response body into a JSONObject; text that is not a JSON object throws JSONException to
 * the caller.
 */
package com.braveren.android.sdk.handler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 响应文本转为 JSONObject
 */
public class JsonResponseHandler {

	public Object parse(String response) throws JSONException {
		return new JSONObject(response);
	}
}
