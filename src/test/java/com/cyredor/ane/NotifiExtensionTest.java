/*
 * Calls LPFNotifi through a new NotifiExtension context, with the type code as the first argument.
 * It then inspects what the call leaves in the AlarmManager shadow, the toasts, the started
 * activities and the notifications. Each alarm is identified by the msg extra of its saved intent.
 * Trigger times are read in GMT+8 and compared as times of day, together with the repeat interval.
 * A delivered alarm is reproduced by starting NotificationService with that saved intent, which
 * the later tests use to check the notification.
 */
package com.cyredor.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import air.com.lpf.bbwx.sq.AppEntry;
import air.com.lpf.bbwx.sq.R;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyredor.service.ActionBroadCast;
import com.cyredor.service.NotificationService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

/**
 * LPFNotifi as AIR calls it: NotifiExtension, its context's "LPFNotifi", the type as args[0].
 */
@RunWith(RobolectricTestRunner.class)
public class NotifiExtensionTest {

	private AppEntry activity;
	private FREContext context;
	private FREFunction notifi;
	private ShadowAlarmManager alarms;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		context = new NotifiExtension().createContext("");
		context.setActivity(activity);
		notifi = context.getFunctions().get("LPFNotifi");
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	/**
	 * Each type becomes a separate call with a single Integer argument, made in the order given.
	 */
	private void call(int... types) throws Exception {
		for (int type : types) {
			notifi.call(context, new FREObject[] { FREObject.newObject(type) });
		}
	}

	private static String msg(ScheduledAlarm alarm) {
		return shadowOf(alarm.operation).getSavedIntent().getStringExtra("msg");
	}

	/** "msg HH:mm:ss.SSS/interval", the time in GMT+8. */
	private static String describe(ScheduledAlarm alarm, long offset) {
		Calendar at = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		at.setTimeInMillis(alarm.triggerAtTime - offset);
		return String.format("%s %tT.%<tL/%d", msg(alarm), at, alarm.interval);
	}

	private List<String> msgs() {
		List<String> msgs = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			msgs.add(msg(alarm));
		}
		// Sorted so assertions do not depend on the order in which alarms were scheduled.
		Collections.sort(msgs);
		return msgs;
	}

	@Test
	public void dailyRemindersEachAtTheirNextTimeOfDay() throws Exception {
		// Six types give nine daily alarms, so some types schedule more than one; two of the
		// alarms carry msg 24.
		call(1, 3, 21, 22, 23, 24);
		long now = System.currentTimeMillis();
		List<String> scheduled = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			// Every trigger lies in the future and within one day plus 1000 ms, so each is the
			// next occurrence of its time of day rather than one already passed.
			assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY + 1000);
			scheduled.add(describe(alarm, 1000));
		}
		Collections.sort(scheduled);
		String day = "/" + AlarmManager.INTERVAL_DAY;
		// Plain string order puts msgs 21 to 24 before 3 and 4.
		assertEquals(Arrays.asList("1 12:00:00.000" + day, "2 18:00:00.000" + day, "21 10:00:00.000" + day,
				"22 15:00:00.000" + day, "23 22:00:00.000" + day, "24 12:25:00.000" + day, "24 19:55:00.000" + day,
				"3 10:00:00.000" + day, "4 14:00:00.000" + day), scheduled);
	}

	@Test
	public void oneShotRemindersAtTheGivenTimeReplaceTheEarlier() throws Exception {
		// Types 5 and 6 take an absolute trigger time in ms as a Number. The second type 5
		// replaces the first, so only the 1.9e12 alarm remains, and interval 0 means no repeat.
		notifi.call(context, new FREObject[] { FREObject.newObject(5), FREObject.newObject(1.8e12) });
		notifi.call(context, new FREObject[] { FREObject.newObject(5), FREObject.newObject(1.9e12) });
		notifi.call(context, new FREObject[] { FREObject.newObject(6), FREObject.newObject(2.0e12) });
		List<String> scheduled = new ArrayList<String>();
		for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			scheduled.add(msg(alarm) + " " + alarm.triggerAtTime + "/" + alarm.interval);
		}
		Collections.sort(scheduled);
		assertEquals(Arrays.asList("5 1900000000000/0", "6 2000000000000/0"), scheduled);
	}

	@Test
	public void shopEveryFourHoursFromTheNextMark() throws Exception {
		call(7);
		ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
		long now = System.currentTimeMillis();
		assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + 4 * AlarmManager.INTERVAL_HOUR);
		// The trigger lands on a 4-hour mark in GMT+8 (hour 0, 4, 8, 12, 16 or 20) and repeats
		// every 4 hours.
		assertTrue(describe(alarm, 0), describe(alarm, 0).matches("7 (0[048]|1[26]|20):00:00.000/"
				+ 4 * AlarmManager.INTERVAL_HOUR));
		// Exactly one alarm, so get(0) above was certainly the one from type 7.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void stopsCancelTheirOwnAlarmsOnly() throws Exception {
		call(1, 3, 7, 21, 22, 23, 24);
		notifi.call(context, new FREObject[] { FREObject.newObject(5), FREObject.newObject(1.8e12) });
		notifi.call(context, new FREObject[] { FREObject.newObject(6), FREObject.newObject(1.8e12) });
		// The stops come through a new context, as after the app's process restarts; the alarms outlive it.
		context = new NotifiExtension().createContext("");
		context.setActivity(activity);
		notifi = context.getFunctions().get("LPFNotifi");
		// Together the five stops remove the alarms from types 1, 3, 7, 5 and 6, while both msg 24
		// alarms and those for 21 to 23 remain.
		call(11, 13, 15, 16, 17);
		assertEquals(Arrays.asList("21", "22", "23", "24", "24"), msgs());
	}

	@Test
	public void testNotificationEverySecondAndTestToasts() throws Exception {
		// Type 2 schedules msg 2 repeating every 1000 ms, with a trigger that is already due;
		// types 2 and 9 together show four toasts.
		call(2, 9);
		assertEquals(Arrays.asList("2"), msgs());
		assertEquals(1000, alarms.getScheduledAlarms().get(0).interval);
		assertTrue(alarms.getScheduledAlarms().get(0).triggerAtTime <= System.currentTimeMillis());
		assertEquals(4, ShadowToast.shownToastCount());
		// Type 10 replaces the latest toast with its fixed text.
		call(10);
		assertEquals("==test2 ==", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void installerOpensTheGameLoader() throws Exception {
		// Type 8 starts ACTION_VIEW on a file URI ending in GameLoader.apk with the
		// package-archive MIME type, which is how an install prompt for that file is requested.
		call(8);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals("application/vnd.android.package-archive", started.getType());
		assertEquals("file", started.getData().getScheme());
		assertTrue(started.getData().getPath().endsWith("/Android-lpf-bbwx/GameLoader.apk"));
	}

	@Test
	public void alarmStartsNotificationServiceThatNotifies() throws Exception {
		call(21);
		Intent delivered = shadowOf(alarms.getScheduledAlarms().get(0).operation).getSavedIntent();
		// The alarm's saved intent becomes the service's start intent, with startId 1.
		Robolectric.buildService(NotificationService.class, delivered).create().startCommand(0, 1);
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification shown = shadowOf(manager).getNotification(100);
		assertEquals("精力满了", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("大侠，您的精力满了哦，赶紧上来用光吧！", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.communication, shown.icon);
		assertEquals(AppEntry.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
		// The toast is the title followed directly by the text, with no separator.
		assertEquals("精力满了大侠，您的精力满了哦，赶紧上来用光吧！", ShadowToast.getTextOfLatestToast());

		// Cleared first, so the empty checks below reflect only the second start.
		manager.cancelAll();
		ShadowToast.reset();
		// The same intent with msg 99 leads to neither a notification nor a toast.
		delivered.putExtra("msg", "99");
		Robolectric.buildService(NotificationService.class, delivered).create().startCommand(0, 2);
		assertEquals(0, shadowOf(manager).size());
		assertNull(ShadowToast.getLatestToast());

		// A sticky service restarted by the system gets no intent.
		NotificationService restarted = Robolectric.buildService(NotificationService.class).create().get();
		// onStartCommand is called directly with a null intent; the service must stop itself
		// rather than fail.
		restarted.onStartCommand(null, 0, 3);
		assertTrue(shadowOf(restarted).isStoppedBySelf());
	}

	@Test
	public void broadcastShowsItsToast() {
		// Explicit broadcast with action remind and msg hi; only the start of the toast text is
		// checked.
		activity.sendBroadcast(new Intent(activity, ActionBroadCast.class).setAction("remind").putExtra("msg", "hi"));
		// Idling delivers the broadcast to the receiver before the toast is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("hiremindasdasdad"));
	}
}
