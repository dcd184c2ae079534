package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Adobe AIR runtime's FREContext. The host binds the activity, and keeps each
 * status event, as "code: level", for the host to read.
 */
public abstract class FREContext
{
	private Activity activity;
	private final List<String> events = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	public Activity getActivity()
	{
		return activity;
	}

	/**
	 * "type.name", such as "string.notification", gives the app's resource of that type and name.
	 */
	public int getResourceId(String typeAndName)
	{
		String[] parts = typeAndName.split("\\.", 2);
		return activity.getResources().getIdentifier(parts[1], parts[0], activity.getPackageName());
	}

	/**
	 * Only stores the event for getEvents, unlike AIR, which delivers a StatusEvent to
	 * ActionScript.
	 */
	public void dispatchStatusEventAsync(String code, String level)
	{
		events.add(code + ": " + level);
	}

	public List<String> getEvents()
	{
		return events;
	}
}
