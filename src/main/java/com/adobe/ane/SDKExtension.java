/*
 * Extension entry point: every context request, whatever its type string, gets a new SDKContext,
 * and initialize and dispose do nothing.
 */
package com.adobe.ane;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class SDKExtension implements FREExtension
{
	public SDKExtension() 
	{
		
	}

	@Override
	public FREContext createContext(String contextType)
	{
		return new SDKContext();
	}

	@Override
	public void dispose() 
	{
		
	}

	@Override
	public void initialize() 
	{
		
	}
	
}
