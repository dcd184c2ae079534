package com.adobe.fre;

/**
 * Stand-in for the Adobe AIR runtime's exception of this name (no registry serves AIR's Java API).
 */
public class FREWrongThreadException extends Exception
{
}
