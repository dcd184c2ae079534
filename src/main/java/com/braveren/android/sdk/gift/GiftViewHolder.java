/*
 * Holds one gift row's views in package-visible fields; the constructor sets none of them, so
 * whoever creates it assigns them.
 */
package com.braveren.android.sdk.gift;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GiftViewHolder {

	TextView name;
	TextView num;
	TextView content;
	TextView introduce;
	Button button;
	View line;
	RelativeLayout background;

	GiftViewHolder(GiftAdapter adapter) {
	}
}
