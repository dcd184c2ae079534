/*
 * Shadows AlarmManager so that cancel with a null PendingIntent logs an error and returns, while
 * any real PendingIntent is cancelled by the Robolectric shadow as before.
 */
package air.com.lpf.bbwx.sq;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Robolectric's AlarmManager, but cancel(null) does what a device does for an app that targets
 * below 24: it logs and cancels nothing (Robolectric's throws once any alarm is set). Named in
 * robolectric.properties, for the tests and the examples.
 */
@Implements(AlarmManager.class)
public class ShadowDeviceAlarmManager extends ShadowAlarmManager {

	@Implementation
	@Override
	protected void cancel(PendingIntent operation) {
		// Returning here means that code cancelling an absent PendingIntent neither fails nor
		// removes any scheduled alarm.
		if (operation == null) {
			Log.e("AlarmManager", "cancel() called with a null PendingIntent");
			return;
		}
		// Non-null operations keep the parent behaviour, which removes the matching alarm from the
		// scheduled list.
		super.cancel(operation);
	}
}
