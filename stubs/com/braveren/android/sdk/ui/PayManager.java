package com.braveren.android.sdk.ui;

import android.app.Activity;

import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;

/**
 * Stand-in for the game platform SDK's PayManager: sign-in and billing are not rebuilt. No account
 * is signed in and nothing is paid until a test's own call (signIn, pressBack, logout, setPaid)
 * plays the SDK user's part.
 */
public class PayManager {
	private static PayManager instance;

	private Activity activity;
	private UserAccount account;
	private boolean backPressed;
	private boolean paid;
	private LogoutCallBack logoutCallBack;

	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	public void init(Activity activity, String appKey, InitCallBack callback, boolean debug, int screen) {
		this.activity = activity;
		if (appKey == null || appKey.isEmpty()) {
			callback.initFaile("app key is empty");
		} else {
			callback.initSuccess("init ok", "1.0");
		}
	}

	public void login(Activity activity, LoginCallBack callback) {
		if (backPressed) {
			backPressed = false;
			callback.backKey("login cancelled");
		} else if (account == null) {
			callback.loginFaile("not signed in");
		} else {
			callback.loginSuccess(account);
		}
	}

	public void setLogoutCallBackImp(LogoutCallBack callback) {
		logoutCallBack = callback;
	}

	public void rechargeByQuota(Activity activity, String serverName, String roleName, String orderId,
			String ext, float money, RechargeCallBack callback) {
		if (paid && account != null) {
			callback.rechargeSuccess(account);
		} else {
			callback.rechargeFaile("unpaid");
		}
	}

	public void exitSDK() {
		activity.finish();
	}

	/** The user signs this account in on the SDK's login screen. */
	public void signIn(UserAccount account) {
		this.account = account;
	}

	/** The user leaves the next login screen with the back key. */
	public void pressBack() {
		backPressed = true;
	}

	/** The user logs out in the SDK's own screens. */
	public void logout() {
		account = null;
		if (logoutCallBack != null) {
			logoutCallBack.logoutCallBack();
		}
	}

	/** The user pays the next orders. */
	public void setPaid(boolean paid) {
		this.paid = paid;
	}
}
