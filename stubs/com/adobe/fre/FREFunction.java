package com.adobe.fre;

/**
 * Stand-in for the Adobe AIR runtime's FREFunction: what AIR calls when ActionScript calls an
 * extension function.
 */
public interface FREFunction
{
	FREObject call(FREContext context, FREObject[] args);
}
