/*
 * Opens the SDK login flow for the host activity. On success it sends SDK_LOGIN with a
 * comma-separated account string, and on login failure or the back key it sends SDK_ERROR.
 */
package com.adobe.wan37.fun;

import android.util.Log;

import com.adobe.BaseHandler;
import com.adobe.ane.SDKConfig;
import com.adobe.fre.FREObject;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui.PayManager;

public class Wan37Login extends BaseHandler
{
	private LoginCallBack mLoginCallBackImp = new LoginCallBack()
	{
		@Override
		public void loginSuccess(UserAccount userAccount)
		{
			String userName = userAccount.getUserName();
			int unixTime = userAccount.getUnixTime();
			int userUid = userAccount.getUserUid();
			String session = userAccount.getSession();
            // For name "a", time 100, uid 42 and session "s", the result is
            // "name=a,time=100,uid=42,sessionid=s", which the script splits on commas and equals
            // signs.
            String result = "name="+userName+",time="+unixTime+",uid="+userUid+",sessionid="+session;
            // the session id is kept out of the log
            Log.d("accout","name="+userName+",time="+unixTime+",uid="+userUid);
            dispatchStatusEventAsync(SDKConfig.SDK_LOGIN,result);
		}

		@Override
		public void loginFaile(String errorMsg)
		{
            // A fixed "login error" text is sent instead of errorMsg.
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR,"login error");
		}

		@Override
		public void backKey(String errorMsg)
		{
            // Pressing back during login is reported under the error code, using the SDK's
            // message.
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR,errorMsg);
		}
	};
	

	@Override
	protected void execute(FREObject[] args) {
		super.execute(args);
		PayManager.getInstance().login(activity, mLoginCallBackImp);
	}
}
