/*
 * Collects the form fields of one gift request and encodes them as a URL-encoded body, which
 * HttpRequest writes as its POST body.
 */
package com.braveren.android.sdk.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 领取礼包的表单参数
 */
public class GiftRequestParams {

	/**
	 * LinkedHashMap keeps the constructor's order, so fields always appear in the body in that
	 * order.
	 */
	private final LinkedHashMap<String, String> fields = new LinkedHashMap<String, String>();

	public GiftRequestParams(String giftId, Integer channelId, String appId, Integer gameId, String serverId,
			String userId, String roleId, int nonce, String deviceId, String sign) {
		fields.put("gift_id", giftId);
		// String.valueOf on a null Integer gives the text null. Encode then sends that text rather
		// than an empty value.
		fields.put("channel_id", String.valueOf(channelId));
		fields.put("app_id", appId);
		fields.put("game_id", String.valueOf(gameId));
		fields.put("server_id", serverId);
		fields.put("user_id", userId);
		fields.put("role_id", roleId);
		fields.put("nonce", String.valueOf(nonce));
		fields.put("device_id", deviceId);
		fields.put("sign", sign);
	}

	/**
	 * application/x-www-form-urlencoded; a null field is sent empty.
	 */
	String encode() {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (body.length() > 0) {
				body.append('&');
			}
			String value = field.getValue() == null ? "" : field.getValue();
			// Only values are URL-encoded in UTF-8; keys go in as they are. For example, gift_id 1
			// and role_id a b give gift_id=1&…&role_id=a+b.
			body.append(field.getKey()).append('=').append(URLEncoder.encode(value, StandardCharsets.UTF_8));
		}
		return body.toString();
	}
}
