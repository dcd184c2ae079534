/*
 * Event codes sent back to ActionScript: one result code per operation, plus SDK_ERROR for
 * failures and SDK_LOG for the conversion trace produced by BaseHandler.
 */
package com.adobe.ane;

public class SDKConfig
{
    public static final String SDK_INIT_COMPLETE = "initResult";

    public static final String SDK_LOGIN = "loginResult";
    public static final String SDK_LOGOUT = "logoutResult";
    public static final String SDK_PAY = "payResult";

    public static final String SDK_SWITCH_ACCOUNT = "switchAccountResult";

    public static final String SDK_SHOW_FLOAT="showFloatResult";
    public static final String SDK_HIDE_FLOAT="hideFloatResult";

    public static final String SDK_ERROR = "errorMsgResult";
    public static final String SDK_LOG = "logResult";

}
