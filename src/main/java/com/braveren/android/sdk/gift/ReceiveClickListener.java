/*
 * Click handler for a gift row's get button, created with that row's adapter, position and gift
 * map. It passes the work either to GiftAdapter's static copy helper or to the adapter's
 * applyGift.
 */
package com.braveren.android.sdk.gift;

import android.view.View;

import java.util.HashMap;

class ReceiveClickListener implements View.OnClickListener {

	final GiftAdapter adapter;
	private final int location;
	private final HashMap gift;

	ReceiveClickListener(GiftAdapter adapter, GiftViewHolder holder, int location, HashMap gift) {
		this.adapter = adapter;
		this.location = location;
		this.gift = gift;
	}
	@Override
	public void onClick(View v) {

		// 已领取：复制激活码；未领取：记下位置，申请激活码
		String card_num = (String) gift.get("card_num");
		if (card_num != null) {
			GiftAdapter.copyActivationCode(adapter.activity, card_num, (String) gift.get("gift_name"));
		} else {
			// Stored before the request starts, so the adapter can match the later answer to this
			// row.
			adapter.position = location;
			adapter.applyGift((String) gift.get("gift_id"));
		}
	}
}
