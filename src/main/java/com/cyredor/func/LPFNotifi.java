/*
 * Schedules and cancels AlarmManager alarms that start NotificationService, chosen by an integer
 * code passed in from the AIR side. call stores the context and activity, builds a bare ntfIntent,
 * then dispatches to one method per code. Each scheduling method works out the first trigger time
 * on a GMT+8 clock, puts the resource-ID bundle and a "msg" extra on a fresh intent, wraps it in a
 * service PendingIntent with its own request code, and registers it. The stop methods rebuild
 * matching PendingIntents by request code through sender, so they depend on call having set
 * ntfIntent first. firstTime and systemTime are scratch fields shared by every scheduler and by
 * addTime.
 */
package com.cyredor.func;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.cyredor.service.NotificationService;

import java.io.File;
import java.util.Calendar;
import java.util.TimeZone;

public class LPFNotifi implements FREFunction {
	/**
	 * Overwritten on every call; supplies the activity and the resource IDs used by the scheduling
	 * methods.
	 */
	private FREContext freContext;

	private String TAG = "lefNotifi";
	// 测试通知的闹钟
	private PendingIntent mAlarmSender;
	// 中午通知
	private PendingIntent getPowerNoonSender;
	// 黄昏：通知
	private PendingIntent getPowerEveningSender;
	// 早上BOSS
	private PendingIntent bossMorningSender;
	// 下午boss
	private PendingIntent bossAfternoonSender;
	// 押镖
	private PendingIntent yagoSender;
	/**
	 * Kept so the next faction call can cancel the one-shot alarm it set before.
	 */
	private PendingIntent factionSender;
	/**
	 * Holds the repeating four-hour alarm created by shop.
	 */
	private PendingIntent shopSender;
	// 首次触发时间
	private long firstTime;
	// 系统时间
	private long systemTime;
	// 当前Activity
	private Activity activity;
	// 闹钟事件发送者
	private Intent ntfIntent;

	/**
	 * Always returns null; the AIR caller gets no result or error signal, only the side effects of
	 * the selected action.
	 */
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		freContext = context;
		try {
			activity = context.getActivity();
			// This bare intent, carrying an empty bundle, is the match template that sender uses
			// when the stop codes cancel alarms.
			ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
			Bundle bundle = new Bundle();
			ntfIntent.putExtras(bundle);
			// args[0] selects the action; codes 2 and 9 both run testNotifi, and code 24 schedules
			// two daily alarms.
			int types = args[0].getAsInt();
			switch (types) {
			case 1: {
				getPower12();
				getPower18();
				break;
			}
			case 2: {
				testNotifi();
				break;
			}
			case 3: {
				openBoss10();
				openBoss14();
				break;
			}
			case 5: {
				// args[1] is an absolute epoch time in milliseconds taken as a double; the cast
				// drops any fraction.
				yago((long) args[1].getAsDouble());
				break;
			}
			case 6: {
				faction((long) args[1].getAsDouble());
				break;
			}
			case 7: {
				shop();
				break;
			}
			case 8:
				installApk();
				break;
			case 9:
				testNotifi();
				break;
			case 10:
				test();
				break;
			case 11:
				stopGetPower();
				break;
			case 13:
				stopOpenBoss();
				break;
			case 15:
				stopYago();
				break;
			case 16:
				stopFaction();
				break;
			case 17:
				stopShop();
				break;
			case 21:
				txt10();
				break;
			case 22:
				txt15();
				break;
			case 23:
				txt22();
				break;
			case 24:
				txt1225();
				txt1955();
				break;
			// Codes not listed, such as 4, 12 or 14, do nothing.
			default:
				break;
			}
		} catch (Exception e) {
			// Any failure, for example a missing args[1] for codes 5 or 6, is only logged and the
			// call still returns null.
			Log.e(TAG, "LPFNotifi call failed", e);
		}
		return null;
	}

	/**
	 * 早上十点提醒
	 */
	private void txt10() {
		// Same steps as every daily scheduler: pin today's date to a fixed GMT+8 time, and move to
		// tomorrow if that moment has passed.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// The time zone is changed after the instant is set, so the instant is kept and the hour
		// and minute set next count in GMT+8, whatever the device's zone.
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		// Example: at 11:30 GMT+8 today's 10:00 is in the past, so one day is added and the first
		// alarm fires at tomorrow's 10:00:01, since one second is added when it is registered.
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "21");
		// The intents differ only in extras, which PendingIntent matching ignores, so the request
		// code is what keeps each alarm separate; 21 here.
		PendingIntent txtSender = PendingIntent.getService(activity, 21, ntfIntent, 0);
		// 设置重复闹钟（每日十点）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, txtSender);
	}
	

	/**
	 * 下午三点提醒
	 */
	private void txt15() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 15);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "22");
		// Request code 22; the alarm first fires at 15:00:01 GMT+8 and then daily.
		PendingIntent txtSender = PendingIntent.getService(activity, 22, ntfIntent, 0);
		// 设置重复闹钟（每日15点）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, txtSender);
	}
	/**
	 * 晚上十点提醒
	 */
	private void txt22() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 22);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "23");
		// Request code 23; the alarm first fires at 22:00:01 GMT+8.
		PendingIntent txtSender = PendingIntent.getService(activity, 23, ntfIntent, 0);
		// 设置重复闹钟（每日22点）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, txtSender);
	}
	/**
	 * 12点25分提醒
	 */
	private void txt1225() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 25);
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "24");
		// The request code is 1225, not the msg value, so this alarm and txt1955 stay separate
		// even though both send "24".
		PendingIntent txtSender = PendingIntent.getService(activity, 1225, ntfIntent, 0);
		// 设置重复闹钟（每日12点25分）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, txtSender);
	}
	/**
	 * 19点55分提醒
	 */
	private void txt1955() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 55);
		calendar.set(Calendar.HOUR_OF_DAY, 19);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "24");
		// Request code 1955 separates this alarm from txt1225.
		PendingIntent txtSender = PendingIntent.getService(activity, 1955, ntfIntent, 0);
		// 设置重复闹钟（每日19点55分）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, txtSender);
	}
	/**
	 * 测试方法
	 */
	private void test() {
		// Only shows a short toast; it schedules nothing.
		Toast.makeText(freContext.getActivity(), "==test2 ==", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开apk安装界面
	 */
	private void installApk() {
		// The package file is looked for in a fixed folder at the root of external storage.
		String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String newApk = rootPath + File.separator + "Android-lpf-bbwx/GameLoader.apk";
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A VIEW intent with the Android package-archive MIME type and a file URI hands the file
		// to the system installer.
		i.setDataAndType(Uri.parse("file://" + newApk), "application/vnd.android.package-archive");
		freContext.getActivity().startActivity(i);
	}

	/**
	 * 通知所需的资源ID
	 */
	private Bundle getBundle() {
		// Looks up resource IDs through the FRE context and stores each under the same name it was
		// looked up by; every scheduler attaches this bundle to its intent.
		Bundle bundle = new Bundle();
		int string_notification_finished = freContext.getResourceId("string.notification_finished");
		bundle.putInt("string.notification_finished", string_notification_finished);

		int string_notification = freContext.getResourceId("string.notification");
		bundle.putInt("string.notification", string_notification);

		int string_notification_started = freContext.getResourceId("string.notification_started");
		bundle.putInt("string.notification_started", string_notification_started);

		int drawable_communication = freContext.getResourceId("drawable.communication");
		bundle.putInt("drawable.communication", drawable_communication);
		return bundle;
	}

	/**
	 * 测试通知方法
	 */
	private void testNotifi() {
		Toast.makeText(freContext.getActivity(), "==testNotifi ==", Toast.LENGTH_SHORT).show();
		// Starts now and repeats every 1000 ms under request code 0; the system may space repeats
		// further apart than asked.
		firstTime = System.currentTimeMillis();
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "2");
		mAlarmSender = PendingIntent.getService(activity, 0, ntfIntent, 0);

		// 设置重复闹钟（每秒）
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 1000, mAlarmSender);
		// Shown after the alarm is registered, so both toasts appear in turn when this method is
		// used.
		Toast.makeText(freContext.getActivity(), "==XXXXXXXXXXXX ==", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 中午12点方法
	 */
	private void getPower12() {

		// Daily noon alarm on request code 1; it fires at 12:00:01 GMT+8, today if noon has not
		// passed, otherwise tomorrow.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 12);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "1");
		getPowerNoonSender = PendingIntent.getService(activity, 1, ntfIntent, 0);
		// 设置重复闹钟（每日12点）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, getPowerNoonSender);

	}

	/**
	 * 晚上6点方法
	 */
	private void getPower18() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 18);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "2");
		// Sends msg "2" like testNotifi, but request code 2 makes it a separate PendingIntent from
		// the test alarm on code 0.
		getPowerEveningSender = PendingIntent.getService(activity, 2, ntfIntent, 0);
		// 设置重复闹钟（每日18点）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, getPowerEveningSender);
	}

	/**
	 * 停止此任务
	 */
	private void stopGetPower() {
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// sender rebuilds PendingIntents that match those from getPower12 and getPower18 by
		// request code, so this works even when the fields are null after the process restarts.
		am.cancel(sender(1));
		am.cancel(sender(2));
	}

	/**
	 * 十点方法
	 */
	private void openBoss10() {
		// Daily 10:00 GMT+8 alarm on request code 3, with the same past-time rollover as txt10.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 10);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "3");
		bossMorningSender = PendingIntent.getService(activity, 3, ntfIntent, 0);
		// 设置重复闹钟（每日十点）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, bossMorningSender);
	}

	/**
	 * 14点方法
	 */
	private void openBoss14() {
		// Daily 14:00 GMT+8 alarm on request code 4.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 14);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		if (systemTime > firstTime) {

			calendar.add(Calendar.DAY_OF_MONTH, 1);
			firstTime = calendar.getTimeInMillis();
		}
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "4");
		bossAfternoonSender = PendingIntent.getService(activity, 4, ntfIntent, 0);
		// 设置重复闹钟（每日14点）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime + 1000, AlarmManager.INTERVAL_DAY, bossAfternoonSender);
	}

	/**
	 * 停止BOSS定时器
	 */
	private void stopOpenBoss() {
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// Cancels codes 3 and 4, the pair set up by openBoss10 and openBoss14.
		am.cancel(sender(3));
		am.cancel(sender(4));
	}

	/**
	 * 押镖方法
	 */
	private void yago(long time) {
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// Drops the previous one-shot alarm held in the field before a new time is scheduled, so
		// only the latest time stays active.
		am.cancel(yagoSender);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "5");
		yagoSender = PendingIntent.getService(activity, 5, ntfIntent, 0);
		// One-shot alarm at the caller's exact time; it is not moved forward if that time has
		// already passed.
		am.set(AlarmManager.RTC_WAKEUP, time, yagoSender);
	}

	/**
	 * 停止押镖定时器
	 */
	private void stopYago() {
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// Cancels by request code 5 instead of through yagoSender, so it also works when the field
		// is empty.
		am.cancel(sender(5));

	}

	/**
	 * 帮派方法
	 */
	private void faction(long time) {
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// Same replace-then-set pattern as yago, on request code 6.
		am.cancel(factionSender);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "6");
		factionSender = PendingIntent.getService(activity, 6, ntfIntent, 0);
		am.set(AlarmManager.RTC_WAKEUP, time, factionSender);
	}

	/**
	 * 停止此任务
	 */
	private void stopFaction() {
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// Matches the faction alarm by request code 6.
		am.cancel(sender(6));
	}

	/**
	 * 商铺定时提醒方法
	 */
	private void shop() {
		// Starts from today's midnight GMT+8, then steps forward in four-hour slots to the next
		// one still ahead.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		calendar.set(Calendar.MINUTE, 00);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.SECOND, 00);
		calendar.set(Calendar.MILLISECOND, 00);
		systemTime = System.currentTimeMillis();
		firstTime = calendar.getTimeInMillis();
		// Moves calendar and firstTime to the first slot after systemTime; it relies on both
		// fields having just been set.
		addTime(calendar);
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		ntfIntent = new Intent(freContext.getActivity(), NotificationService.class);
		ntfIntent.putExtras(getBundle());
		ntfIntent.putExtra("msg", "7");
		// Request code 7; repeats every four hours from the slot addTime chose, with no extra
		// second added.
		shopSender = PendingIntent.getService(activity, 7, ntfIntent, 0);
		// 设置重复闹钟（每四小时）。
		am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 4 * AlarmManager.INTERVAL_HOUR, shopSender);
	}

	/**
	 * 停止此任务
	 */
	private void stopShop() {
		AlarmManager am = (AlarmManager) activity.getSystemService(Activity.ALARM_SERVICE);
		// Matches the shop alarm by request code 7.
		am.cancel(sender(7));
	}

	/**
	 * 按请求码取回闹钟的PendingIntent（附加数据不参与匹配），进程重启后字段为空时也能停止闹钟
	 */
	private PendingIntent sender(int requestCode) {
		// Uses whatever ntfIntent holds at the time; in the stop paths that is the bare intent
		// built in call, which matches the scheduled intents because extras are ignored in
		// matching.
		return PendingIntent.getService(activity, requestCode, ntfIntent, 0);
	}


	/**
	 * 商铺时间检测：按四小时递增，直到首次触发时间晚于系统时间
	 */
	private void addTime(Calendar calendar) {
		// Recurses by four hours while the slot is still in the past. Example: at 09:30 GMT+8,
		// midnight goes to 04:00, then 08:00, then 12:00. A slot equal to the current time is kept
		// because the test is strict. From midnight of the same day it takes at most six steps.
		if (systemTime > firstTime) {
			calendar.add(Calendar.HOUR_OF_DAY, 4);
			firstTime = calendar.getTimeInMillis();
			addTime(calendar);
		}
	}
}
