package com.braveren.android.sdk.apinterface;

/**
 * Stand-in for the game platform SDK's callback of this name (no registry serves the SDK; sign-in and
 * billing are not rebuilt).
 */
public interface InitCallBack {
	void initSuccess(String msg, String apkver);

	void initFaile(String errorMsg);
}
