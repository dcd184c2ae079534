/*
 * On click, shows the bound gift's gift_steps in an alert titled with its gift_name; the map is
 * fixed when getView binds the row.
 */
package com.braveren.android.sdk.gift;

import android.view.View;

import java.util.HashMap;

class StepsClickListener implements View.OnClickListener {

	final GiftAdapter adapter;
	private final HashMap gift;

	StepsClickListener(GiftAdapter adapter, HashMap gift) {
		this.adapter = adapter;
		this.gift = gift;
	}
	@Override
	public void onClick(View v) {
	 
		adapter.showMessage((String) gift.get("gift_name"), (String) gift.get("gift_steps"));
	}


}
