/*
 * Builds the map the runtime uses to route each ActionScript call by name, binding init, login,
 * logout, pay and exit to their handlers.
 */
package com.adobe.ane;

import com.adobe.fre.FREFunction;
import com.adobe.wan37.fun.Wan37Exit;
import com.adobe.wan37.fun.Wan37Init;
import com.adobe.wan37.fun.Wan37Login;
import com.adobe.wan37.fun.Wan37Logout;
import com.adobe.wan37.fun.Wan37Pay;

import java.util.HashMap;
import java.util.Map;

public class SDKContext extends SDKBaseContext
{
	@Override
	public Map<String, FREFunction> getFunctions() 
	{
		// Every call creates a new map and new handler instances; names missing from the map
		// cannot be called from the script.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		//init
		functionMap.put(INIT, new Wan37Init());
		//login
		functionMap.put(LOGIN, new Wan37Login());
		// This entry only registers the logout listener; see the logout handler.
		functionMap.put(LOGOUT, new Wan37Logout());
		//pay
		functionMap.put(PAY, new Wan37Pay());

		functionMap.put(EXIT, new Wan37Exit());
		return functionMap;
	}
}
