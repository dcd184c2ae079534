/*
 * Base extension context that holds the function names ActionScript uses to call native code.
 * Subclasses map these names to handlers in getFunctions, while this base exposes no functions and
 * disposes nothing.
 */
package com.adobe.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.Map;

public class SDKBaseContext extends FREContext{

    /**
     * Each name must match exactly the string the script passes when calling the function.
     */
    protected final String INIT = "sdkInit";

    protected final String LOGIN = "sdkLogin";
    protected final String LOGOUT = "sdkLogout";
    protected final String PAY = "sdkPay";
    protected final String EXIT = "sdkExit";

    protected final String SWITCH_ACCOUNT = "sdkSwitchAccount";

    protected final String SHOW_FLOAT="sdkShowFloat";
    protected final String HIDE_FLOAT="sdkHideFloat";

    @Override
    public Map<String, FREFunction> getFunctions() {
        return null;
    }

    @Override
    public void dispose() {

    }

}
