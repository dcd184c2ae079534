/*
 * Shows a long toast for each broadcast received, built from its msg extra, its action, a fixed
 * string and a running count.
 */
package com.cyredor.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.Time;
import android.widget.Toast;

/**
  * Function : ActionBroadCast 监听通知。Receiver接收结果之后会弹出一个小提示
*/
public class ActionBroadCast extends BroadcastReceiver
{
	/**
	 * Static, so the count keeps growing across receiver instances for the life of the process.
	 */
	private static int num=0;// Toast计数
	/*
	 * 在接收到指定的receiver时响应的动作;
	 * 弹出一个小Toast,显示action与msg;
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		String msg=intent.getStringExtra("msg");
		Time t=new Time();
		t.setToNow(); // 取得系统时间。
		Toast.makeText(context, msg+action+"asdasdad"+num++, Toast.LENGTH_LONG).show();
	}
}
