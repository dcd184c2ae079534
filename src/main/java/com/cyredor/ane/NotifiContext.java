/*
 * Offers LPFNotifi as the only function of this extension's context. Each getFunctions call builds
 * a new map and a new LPFNotifi, and dispose releases nothing.
 */
package com.cyredor.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.cyredor.func.LPFNotifi;

import java.util.HashMap;
import java.util.Map;

public class NotifiContext extends FREContext {

	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put("LPFNotifi", new LPFNotifi());
		return functionMap;
	}

	@Override
	public void dispose() {
	}

}
