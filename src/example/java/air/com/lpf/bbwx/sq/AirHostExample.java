/*
 * Drives AppEntry the way the AIR runtime would. The function maps of both extensions are merged
 * into one table keyed by name, and each name is paired with the context that owns it. Each call
 * in the calls property is dispatched through that table, the main looper is idled, and the call's
 * events, toasts, started activities and finish state are printed. After all calls, every alarm
 * still scheduled is delivered to NotificationService and the resulting notification is printed.
 */
package air.com.lpf.bbwx.sq;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.adobe.ane.SDKExtension;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyredor.ane.NotifiExtension;
import com.cyredor.service.ActionBroadCast;
import com.cyredor.service.NotificationService;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.util.ReflectionHelpers;

/**
 * Example: plays the AIR host's part under Robolectric. It starts AppEntry, loads both extensions
 * as AIR does, calls the functions given in -Dcalls ("name arg arg; name arg", an argument being
 * i:int, n:number or s:string; "broadcast MSG" sends MSG to ActionBroadCast) and prints each status
 * event, toast, started activity and finish; then, for each alarm set, delivers its intent to
 * NotificationService and prints the notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AirHostExample {

	/**
	 * Count of toasts already printed. The shadow application keeps every toast shown, so
	 * printToasts resumes from this index to print each toast once.
	 */
	private int toastsPrinted;

	@Test
	public void run() throws Exception {
		AppEntry activity = Robolectric.buildActivity(AppEntry.class).setup().get();
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		Map<String, FREContext> contexts = new HashMap<String, FREContext>();
		// SDKExtension registers first, so a function name that NotifiExtension also defines ends
		// up bound to NotifiExtension's function and context in both maps.
		for (FREExtension extension : new FREExtension[] { new SDKExtension(), new NotifiExtension() }) {
			extension.initialize();
			FREContext context = extension.createContext("");
			// Attached before any call, so that handlers invoked later with this context already
			// have the activity.
			context.setActivity(activity);
			for (Map.Entry<String, FREFunction> function : context.getFunctions().entrySet()) {
				functions.put(function.getKey(), function.getValue());
				contexts.put(function.getKey(), context);
			}
		}
		// Makes sure the finishing line prints only once: for the first call after which the
		// activity is finishing.
		boolean finishing = false;
		// With no calls property the split yields one empty string. Its lookup fails, so it prints
		// as a no-function line.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].equals("broadcast")) {
				System.out.println("> " + call.trim());
				// Explicit intent to ActionBroadCast with action remind; only the first word after
				// broadcast is sent as msg.
				activity.sendBroadcast(new Intent(activity, ActionBroadCast.class).setAction("remind").putExtra("msg", words[1]));
				// Idling lets the receiver run; its toasts are printed next.
				shadowOf(Looper.getMainLooper()).idle();
				printToasts();
				continue;
			}
			if (!functions.containsKey(words[0])) {
				System.out.println("> no function: " + call.trim());
				continue;
			}
			FREObject[] args = new FREObject[words.length - 1];
			for (int i = 1; i < words.length; i++) {
				// Every argument drops its first two characters. For example, i:5 becomes Integer
				// 5, n:2.5 becomes Double 2.5 and s:abc becomes the string abc.
				String value = words[i].substring(2);
				// A word without a known prefix is passed whole as a string, so xyz stays xyz
				// rather than z.
				args[i - 1] = words[i].startsWith("i:") ? FREObject.newObject(Integer.parseInt(value))
						: words[i].startsWith("n:") ? FREObject.newObject(Double.parseDouble(value))
						: FREObject.newObject(words[i].startsWith("s:") ? value : words[i]);
			}
			System.out.println("> " + call.trim());
			FREContext context = contexts.get(words[0]);
			// Cleared first so that only this call's status events are printed.
			context.getEvents().clear();
			functions.get(words[0]).call(context, args);
			// Work posted to the main looper runs before results are read, so callbacks it
			// triggers are included.
			shadowOf(Looper.getMainLooper()).idle();
			for (String event : context.getEvents()) {
				System.out.println("  status event " + event);
			}
			printToasts();
			// getNextStartedActivity removes each intent it returns, so the loop drains every
			// activity started during this call.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;) {
				System.out.println("  started activity " + started.getAction() + " " + started.getData() + " " + started.getType());
			}
			if (activity.isFinishing() && !finishing) {
				finishing = true;
				System.out.println("  activity finishing");
			}
		}

		// Read only after every call, so the list holds only the alarms that later calls did not
		// replace or cancel.
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Trigger times print in GMT+8 whatever the JVM's zone is, the same zone the notification
		// tests use.
		SimpleDateFormat gmt8 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS 'GMT+8'");
		gmt8.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		System.out.println(alarms.size() + " alarm(s) set");
		for (ScheduledAlarm alarm : alarms) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			System.out.println("alarm at " + gmt8.format(alarm.triggerAtTime) + ", repeating every " + alarm.interval
					+ " ms, msg " + intent.getStringExtra("msg"));
			// Cleared for each alarm, so that notification 100 read below comes from this alarm's
			// service run and not an earlier one.
			manager.cancelAll();
			// Hands the alarm's saved intent to NotificationService as its start intent, with
			// create followed by one start command with startId 1.
			Robolectric.buildService(NotificationService.class, intent).create().startCommand(0, 1);
			printToasts();
			// Only id 100 is read; a notification posted under any other id prints as no
			// notification.
			Notification shown = shadowOf(manager).getNotification(100);
			System.out.println(shown == null ? "  no notification" : "  notification 100: "
					+ shown.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
					+ shown.extras.getCharSequence(Notification.EXTRA_TEXT) + ", opens "
					+ shadowOf(shown.contentIntent).getSavedIntent().getComponent().getShortClassName());
		}
	}

	/**
	 * Prints the toasts shown since the previous call, starting at toastsPrinted. The text comes
	 * from the toast shadow's text field, read by reflection.
	 */
	private void printToasts() {
		List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
		for (; toastsPrinted < toasts.size(); toastsPrinted++) {
			Object text = ReflectionHelpers.getField(shadowOf(toasts.get(toastsPrinted)), "text");
			System.out.println("  toast " + text);
		}
	}
}
