/*
 * On click, shows the bound gift's gift_desc in an alert titled with its gift_name, using the map
 * captured when the row was bound.
 */
package com.braveren.android.sdk.gift;

import android.view.View;

import java.util.HashMap;

class DescClickListener implements View.OnClickListener {

	final GiftAdapter adapter;
	private final HashMap gift;
	DescClickListener(GiftAdapter adapter, HashMap map) {
		this.adapter = adapter;
		gift =map;
	}
	@Override
	public void onClick(View v) {
	
		adapter.showMessage((String) gift.get("gift_name"), (String) gift.get("gift_desc"));
	}


	
}
