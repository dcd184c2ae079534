/*
 * A progress dialog whose message is set once, at construction; the examples and tests tell it
 * apart from other dialogs by its type.
 */
package com.braveren.android.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载中对话框
 */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
		setMessage("加载中...");
	}
}
