/*
 * Initializes the payment SDK with the app key taken from the first argument and reports the
 * result as an SDK_INIT_COMPLETE event: "0" on success, the SDK's error message on failure.
 */
package com.adobe.wan37.fun;

import android.util.Log;

import com.adobe.BaseHandler;
import com.adobe.ane.SDKConfig;
import com.adobe.fre.FREObject;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.ui.PayManager;

public class Wan37Init extends BaseHandler
{
	private InitCallBack mInitCallBackImp = new InitCallBack()
	{
		@Override
		public void initSuccess(String msg, String apkver)
		{
            Log.d("init",msg+apkver);
            dispatchStatusEventAsync(SDKConfig.SDK_INIT_COMPLETE,"0");
		}

		@Override
		public void initFaile(String errorMsg)
		{
            dispatchStatusEventAsync(SDKConfig.SDK_INIT_COMPLETE,errorMsg);
		}

	};

	@Override
	protected void execute(FREObject[] args)
	{
		super.execute(args);
        // args[0] must be present; if the string conversion fails, the key passed on is empty.
        String appkey = getAsString(args[0]);
		// activity was stored by call() just before execute ran, so init is bound to the host
		// activity.
		PayManager.getInstance().init(activity,appkey , mInitCallBackImp, true, 2);
	}
}
