/*
 * Each start maps the numeric msg extra to a fixed title and text, which are shown as a toast and
 * as a status-bar notification that opens the package's AppEntry activity. A thread is then
 * started that stops the service after about 15 seconds. The start intent's extras are kept in
 * bundle so that showNotification can read the icon id from them.
 */
package com.cyredor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.widget.Toast;

/**
 * NotificationService<br>
 * 发送通知<br>
 */
public class NotificationService extends Service {

	NotificationManager mNM;// 通知栏主键
	 Bundle bundle;
	 
	 /**
	  * Waits on mBinder until 15 seconds have passed, re-waiting with the remaining time after any
	  * early wakeup, then calls stopSelf() with no id, which stops the service whatever later
	  * starts arrived.
	  */
	 Runnable mTask = new Runnable() {
		@Override
		public void run() {
			long endTime = System.currentTimeMillis() + 15 * 1000;
			while (System.currentTimeMillis() < endTime) {
				synchronized (mBinder) { // 将属性进行锁住
					// Exceptions, interruption included, are swallowed and the loop simply
					// continues until the deadline.
					try {
						mBinder.wait(endTime - System.currentTimeMillis());
					} catch (Exception e) {
					}
				}
			}
			NotificationService.this.stopSelf();
		}
	};

	private final IBinder mBinder = new Binder() { // IBind定义
		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			return super.onTransact(code, data, reply, flags);
		}
	};

	// 初始化信息
	@Override
	public void onCreate() {
		// 获取通知栏主键
		mNM = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}

	// 服务断掉
	@Override
	public void onDestroy() {
	}

	// 服务开始, 显示通知
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// 系统重启粘性服务时intent为空，没有通知可显示
		if (intent == null) {
			stopSelf(startId);
			return;
		}
	 // Kept for showNotification, which reads the icon resource id from these extras.
	 bundle=intent.getExtras();
		String msg=intent.getStringExtra("msg");
		// msg must be a decimal integer string; a missing or non-numeric value makes parseInt
		// throw before any notification or timer thread. Codes 1 and 2, and 3 and 4, share texts,
		// and unlisted codes show nothing but still start the timer.
		switch (Integer.parseInt(msg)) {
		case 1:
			showNotification("每日赠送精力", "酒足饭饱后，你充满精力，赶快去进行新的挑战吧！");
			break;
		case 2:
			showNotification("每日赠送精力", "酒足饭饱后，你充满精力，赶快去进行新的挑战吧！");
			break;
		case 3:
			showNotification("金刚伏魔开启","金刚伏魔圈开启了，赶快来挑战吧！");
			break;
		case 4:
			showNotification("金刚伏魔开启","金刚伏魔圈开启了，赶快来挑战吧！");
			break;
		case 5:
			showNotification("药园采集","你的药园已经结出了丰盛的果实，赶快来采集吧！");
			break;
		case 6:
			showNotification("帮派福地","福地占领结束，赶快再去占领一个吧！");
			break;
		case 7:
			showNotification("神秘商店","神秘商店商品已更换，快来抢购啊！");
			break;
		case 21:
			showNotification("精力满了","大侠，您的精力满了哦，赶紧上来用光吧！");
			break;
		case 22:
			showNotification("英雄圣战"," 主人，我被十大恶人欺负了，赶紧上来替奴家报仇啊！");
			break;
		case 23:
			showNotification("佳人候驾"," 这位大侠，过儿出去溜雕了，可否来我闺房一叙？");
			break;
		case 24:
			showNotification("BOSS出没"," 呔，妖僧，敢和贫道抢师太，看我上线弄死你丫！");
			break;	

		default:
		}
		// 开始线程
		Thread thr = new Thread(null, mTask, "notificationService_service");
		// Every start launches its own timer thread, so overlapping starts each end in stopSelf
		// after their own 15 seconds.
		thr.start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	// 提供显示通知到通知栏上, 点击打开AppEntry
	private void showNotification(String title, String message) {
		// bundle.getInt gives 0 when the icon key is absent, and the fixed notify id 100 makes
		// each notification replace the previous one. Any failure, such as no AppEntry class, is
		// caught here, so the toast may appear without a notification.
		try {
			// 显示消息
			Toast.makeText(NotificationService.this, title + message,
					Toast.LENGTH_LONG).show();
		
			// 通知图标资源ID
			int vcResId = bundle.getInt("drawable.communication");
			
			// 启动Notification
			Notification notification = new Notification(vcResId, title,
					System.currentTimeMillis());

			// 点击通知后打开AppEntry
			Intent notifIntent = new Intent(this, Class.forName(this
					.getPackageName()
					+ ".AppEntry"));
			
			// 设置data
			Uri connData = Uri.parse("test");
			notifIntent.setData(connData);

			// 内容包含待意图
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notifIntent, 0);

			// 设置通知相关的标题、内容、待意图
			notification.setLatestEventInfo(this, title, message, contentIntent);

			// 做通知动作，在通知栏上显示
			mNM.notify(100, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
