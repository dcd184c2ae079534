package com.adobe.fre;

/**
 * Stand-in for the Adobe AIR runtime's FREObject: one ActionScript value, a String, an int or a
 * Number. As in the runtime, toString is Object's and not the value's text.
 */
public class FREObject
{
	private final Object value;

	private FREObject(Object value)
	{
		this.value = value;
	}

	public static FREObject newObject(String value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(int value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public static FREObject newObject(double value) throws FREWrongThreadException
	{
		return new FREObject(value);
	}

	public String getAsString() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return (String) as(String.class);
	}

	public int getAsInt() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return (Integer) as(Integer.class);
	}

	/**
	 * An int is a Number too.
	 */
	public double getAsDouble() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return ((Number) as(Number.class)).doubleValue();
	}

	/**
	 * No factory here makes a Boolean, so this always throws, unlike AIR, whose FREObject also has
	 * newObject(boolean).
	 */
	public boolean getAsBool() throws FRETypeMismatchException, FREInvalidObjectException, FREWrongThreadException
	{
		return (Boolean) as(Boolean.class);
	}

	private Object as(Class<?> type) throws FRETypeMismatchException
	{
		if (!type.isInstance(value))
		{
			throw new FRETypeMismatchException("not a " + type.getSimpleName() + ": " + value);
		}
		return value;
	}
}
