/*
 * Starts a fixed-amount recharge through PayManager, using server name, role name, order id, extra
 * data and amount from args[0] to args[4], in that order. On success it sends SDK_PAY with an
 * account string; the failure and back-key callbacks dispatch nothing.
 */
package com.adobe.wan37.fun;

import com.adobe.BaseHandler;
import com.adobe.ane.SDKConfig;
import com.adobe.fre.FREObject;
import com.braveren.android.sdk.apinterface.RechargeCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.ui.PayManager;

public class Wan37Pay extends BaseHandler {
	private RechargeCallBack mRechargeCallBackImp = new RechargeCallBack() {

		@Override
		public void rechargeSuccess(UserAccount userAccount) {
			String userName = userAccount.getUserName();
			int unixTime = userAccount.getUnixTime();
			int userUid = userAccount.getUserUid();
			// For name "a", time 100 and uid 42, the string is "name=a,time=100,uid=42".
			String str = "name="+userName+",time="+unixTime+",uid="+userUid;
			dispatchStatusEventAsync(SDKConfig.SDK_PAY, str);
		}

		@Override
		public void rechargeFaile(String errorMsg) {
		}

		@Override
		public void backKey(String errorMsg) {
		}
	};

	@Override
	protected void execute(FREObject[] args) {
		super.execute(args);

		// All five arguments must be present; any string that fails conversion is passed on as
		// empty.
		String serverName = getAsString(args[0]);
		String roleName = getAsString(args[1]);
		String outorderid = getAsString(args[2]);
		String pext = getAsString(args[3]);
		// The amount is read as a double and cast to float; if the read fails, 0 is passed on as
		// the amount.
		float money = (float)getAsDouble(args[4]);

		PayManager.getInstance().rechargeByQuota(activity, serverName,
				roleName, outorderid, pext, money, mRechargeCallBackImp);
	}
}
