/*
 * Asks the PayManager singleton to exit the SDK; it ignores its arguments and sends no event back.
 */
package com.adobe.wan37.fun;

import com.adobe.BaseHandler;
import com.adobe.fre.FREObject;
import com.braveren.android.sdk.ui.PayManager;

public class Wan37Exit extends BaseHandler
{

    @Override
    protected void execute(FREObject[] args) {
        super.execute(args);
        PayManager.getInstance().exitSDK();
    }
}
