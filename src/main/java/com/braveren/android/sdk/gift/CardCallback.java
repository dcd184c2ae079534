/*
 * Handles the reply to a gift claim. A JSON reply with code "1" carries a card number: it is
 * shown, stored in the adapter's gift map at its current position, and the list is redrawn. Any
 * other code, or a parse failure, shows the reply's msg instead. Every outcome first closes the
 * loading dialog.
 */
package com.braveren.android.sdk.gift;

import android.util.Log;

import com.braveren.android.sdk.util.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class CardCallback implements ResultCallback {
	
	final GiftAdapter adapter;
	
	CardCallback(GiftAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onSuccess(Object result) {
		handleCardResponse((JSONObject) result);
	}
	
	@Override
	public void onError(String error) {
		adapter.dismissDialog();
		adapter.showMessage("提示", error);
	}
	
	public void handleCardResponse(JSONObject result) {
		adapter.dismissDialog();
		HashMap map;
		if (result == null) {
			return;
		}
		
		try {
			if (result.getString("code").equals("1")) {
				String card_num = result.getJSONObject("data").getJSONObject("card_info").getString("card_number");
				adapter.showMessage( "激活码", card_num);
				// adapter.position picks which row's map receives card_num, and getView then draws
				// that row in its claimed style.
				map = (HashMap) adapter.gifts.get(adapter.position);
				map.put("card_num", card_num);
				Log.v("GiftAdapter", "card_number---------" + card_num);
				adapter.notifyDataSetChanged();
			} else {
				adapter.showMessage("提示", result.getString("msg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			try {
				adapter.showMessage("提示", result.getString("msg"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}
}
