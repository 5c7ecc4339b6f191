/*
 * Schedules broadcasts with the action alarmAction through the system AlarmManager and handles
 * them in one static receiver. Every scheduling or cancelling call first goes through
 * getAlarmManager, which registers that receiver on the application context, so callers need no
 * setup step. Alarms are told apart only by requestCode. When one fires, the receiver starts the
 * notification service and queries the BLE connection state.
 */
package xfkj.fitpro.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import xfkj.fitpro.application.MyApplication;
import xfkj.fitpro.bluetooth.BleManager;

public class AlarmManagers {

	private static final String TAG = "AlarmManagers";

	
	public static final String alarmAction = "setAlarmAction";
		
	public static AlarmManager getAlarmManager(){
		regAlarmReceiver(true);
		return (AlarmManager) MyApplication.getContext().getSystemService(Context.ALARM_SERVICE);
	}
	
	//定时广播
	public static void sendAlarmBroadcast(int requestCode,int type,long triggerAtMillis){
		AlarmManager am = getAlarmManager();
		Intent intent = new Intent();
		intent.setAction(alarmAction);
		// The requestCode and an equal intent yield the same PendingIntent, so scheduling twice
		// with one code replaces the earlier alarm rather than adding a second one.
		PendingIntent pi = PendingIntent.getBroadcast(MyApplication.getContext(), requestCode, intent, 0);
		am.set(type, triggerAtMillis, pi);
	}
	
	public static void cancelAlarmBroadcast(int requestCode){
		AlarmManager am = getAlarmManager();
		Intent intent = new Intent();
		intent.setAction(alarmAction);
		PendingIntent pi = PendingIntent.getBroadcast(MyApplication.getContext(), requestCode, intent, 0);
		// Matches only alarms scheduled with this requestCode, whether one-shot or repeating.
		am.cancel(pi);
	}
	
	
	public static void sendRepeatAlarmBroadcast(int requestCode,int type,long triggerAtMillis,long intervalMillis)
	{
		AlarmManager am = getAlarmManager();
		Intent intent = new Intent();
		intent.setAction(alarmAction);
		PendingIntent pi = PendingIntent.getBroadcast(MyApplication.getContext(), requestCode, intent, 0);
		am.setRepeating(type, triggerAtMillis, intervalMillis, pi);
	}

	/** The context AlarmReceiver is registered on: each scheduling asks again, it registers once. */
	private static Context regContext;

	public static void regAlarmReceiver(boolean bReg){
		if(bReg){
			// Reference comparison: it registers again only when the application context object
			// differs from the one last used.
			if (regContext == MyApplication.getContext()) return;
			IntentFilter filter = new IntentFilter();
			filter.addAction(alarmAction);

			MyApplication.getContext().registerReceiver(AlarmReceiver,filter);
			regContext = MyApplication.getContext();
		}else {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, so this branch is only valid after a registration.
			MyApplication.getContext().unregisterReceiver(AlarmReceiver);
			regContext = null;
		}
	}
	
	private static BroadcastReceiver  AlarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(alarmAction))
			{
				MyApplication.Logdebug(TAG, "监听闹钟定时广播--action-->" + action);
				MyApplication.startNotifyService(context);
				BleManager.getInstance().getConnetedBleState();
			}
		}
	};
	
			
}
