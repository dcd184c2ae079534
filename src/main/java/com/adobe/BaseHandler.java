/*
 * Base for every native function the extension exposes: the runtime invokes call(), which stores
 * the context and its activity, then runs the subclass's execute(args) and returns null to the
 * script. Results therefore travel back only as status events sent through
 * dispatchStatusEventAsync. Subclasses read their arguments through the getAs helpers, which
 * convert an FREObject to a Java value, log the steps as SDK_LOG events and, on failure, send an
 * SDK_ERROR event and return a default value. The context must be stored by call() before any
 * helper or dispatch runs, since all of them go through freContext.
 */
package com.adobe;

import android.app.Activity;

import com.adobe.ane.SDKConfig;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

public class BaseHandler implements FREFunction
{
	/**
	 * Overwritten on every call; callbacks created by subclasses read freContext later, after
	 * call() has returned, so they dispatch through whichever context the latest call stored.
	 */
	protected Activity activity;
	protected FREContext freContext;
	
	/**
	 * Must run before execute so that activity and freContext are non-null for the subclass and
	 * for every helper below.
	 */
	protected final void initContext(FREContext context) 
	{
		this.freContext = context;
		this.activity = this.freContext.getActivity();
	}
	
	/**
	 * Final so that no subclass can skip initContext; the fixed null return means the ActionScript
	 * caller never receives a direct value.
	 */
	@Override
	final public FREObject call(FREContext context, FREObject[] args) 
	{
		initContext(context);
		execute(args);
		return null;
	}
	
	/**
	 * Does nothing by default; subclasses override it and call super first.
	 */
	protected void execute(FREObject[] args)
	{
		
	}

    /**
     * The code selects the event type (one of the SDKConfig constants), and the level string
     * carries the payload, such as a result string or an error message.
     */
    protected final void dispatchStatusEventAsync(String code,String level)
    {
        freContext.dispatchStatusEventAsync(code,level);
    }

    /**
     * Wraps a Java string as an FREObject; a wrong-thread failure is reported as SDK_ERROR and
     * null is returned.
     */
    protected final FREObject getObject(String key)
    {
        FREObject res = null;
        try
        {
            res = FREObject.newObject(key);
        }
        catch (FREWrongThreadException e)
        {
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        return res;
    }

    //getAs from as
    protected final String getAsString(FREObject param)
    {
        // param must be non-null, since toString() runs before the try block.
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"goto getAsString\t"+param.toString());
        // The empty string is what the caller gets back whenever conversion fails.
        String res = "";
        try
        {
            res = param.getAsString();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FRETypeMismatchException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREInvalidObjectException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREWrongThreadException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        // Logs the value actually returned, including the empty fallback.
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"getAsString return value="+res);
        return res;

    }

    protected final long getAsLong(FREObject param)
    {
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"goto getAsLong");
        // Zero is the fallback, so a failed read cannot be told apart from a real 0.
        long res  = 0L;
        try
        {
            // The script must pass the number as a string: "12345" gives 12345L, while "12.5", ""
            // or a non-string argument ends in a caught exception and leaves 0.
            res = Long.parseLong(param.getAsString());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FRETypeMismatchException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREInvalidObjectException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREWrongThreadException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        // Logged after every path, so each getAsLong produces exactly one result log line.
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"getAsLong return value="+res);
        return res;
    }

    protected final int getAsInt(FREObject param)
    {
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"goto getAsInt");
        // Zero is returned if any FRE exception occurs during conversion.
        int res = 0;
        try
        {
            res = param.getAsInt();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FRETypeMismatchException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREInvalidObjectException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREWrongThreadException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"getAsInt return value="+res);
        return res;

    }

    protected final boolean getAsBool(FREObject param)
    {
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"goto getAsBool");
        // False is returned when conversion fails, the same value as a genuine false.
        boolean res = false;
        try
        {
            res = param.getAsBool();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FRETypeMismatchException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREInvalidObjectException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREWrongThreadException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"getAsBool return value="+res);
        return res;

    }

    protected final double getAsDouble(FREObject param)
    {
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"goto getAsDouble");
        // 0.0 is the fallback; Wan37Pay relies on this method to read the amount.
        double res = 0.0;
        try
        {
            res = param.getAsDouble();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FRETypeMismatchException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREInvalidObjectException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        catch (FREWrongThreadException e)
        {
            e.printStackTrace();
            dispatchStatusEventAsync(SDKConfig.SDK_ERROR, e.getMessage());
        }
        dispatchStatusEventAsync(SDKConfig.SDK_LOG,"getAsDouble return value="+res);
        return res;
    }
}
