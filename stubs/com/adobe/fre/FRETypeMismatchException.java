package com.adobe.fre;

/**
 * Stand-in for the Adobe AIR runtime's exception of this name (no registry serves AIR's Java API).
 */
public class FRETypeMismatchException extends Exception
{
	public FRETypeMismatchException(String message)
	{
		super(message);
	}
}
