package com.adobe.fre;

/**
 * Stand-in for the Adobe AIR runtime's FREExtension: the class AIR loads for a native extension.
 */
public interface FREExtension
{
	FREContext createContext(String contextType);

	void dispose();

	void initialize();
}
