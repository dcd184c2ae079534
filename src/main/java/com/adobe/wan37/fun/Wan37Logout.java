/*
 * Registers a logout listener with PayManager instead of logging out. Each time the SDK later
 * reports a logout, the listener sends SDK_LOGOUT with the level "0".
 */
package com.adobe.wan37.fun;

import com.adobe.BaseHandler;
import com.adobe.ane.SDKConfig;
import com.adobe.fre.FREObject;
import com.braveren.android.sdk.apinterface.LogoutCallBack;
import com.braveren.android.sdk.ui.PayManager;

public class Wan37Logout extends BaseHandler
{
	private LogoutCallBack mLogoutCallBackImp=new LogoutCallBack()
	{
		@Override
		public void logoutCallBack()
		{
            dispatchStatusEventAsync(SDKConfig.SDK_LOGOUT,"0");
		}
		
	};
	
	
	@Override
	protected void execute(FREObject[] args) {
		super.execute(args);
		PayManager.getInstance().setLogoutCallBackImp(mLogoutCallBackImp);
	}
	
	
	
}
