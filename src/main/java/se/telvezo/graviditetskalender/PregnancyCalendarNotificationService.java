/*
 * Started service that handles two intent actions and stops itself after each one.
 * SCHEDULE_NOTFICATION replaces any earlier weekly repeating alarm with one that broadcasts
 * PREGNANCY_WEEK_NOTIFICATION, starting at the "triggerAtTime" extra. EXEC_NOTFICATION posts a
 * new-week notification that opens the main view when tapped. Both branches call stopSelf in a
 * finally block, so the service stops even if building the alarm or notification throws.
 */
package se.telvezo.graviditetskalender;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Calendar;

public class PregnancyCalendarNotificationService extends Service {

	private AlarmManager alarmManager;
	private NotificationManager notificationManager;
	private Notification notification;
	private PendingIntent pendingIntent;

	public static final String SCHEDULE_NOTFICATION = "se.varguiden.telvezo.SCHEDULE_NOTFICATION";
	public static final String EXEC_NOTFICATION = "se.varguiden.telvezo.EXEC_NOTFICATION";
	public static final int NOTIFICATION_ID = 0;
	
	private long triggerAtTime;
	

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so this service is used only through startService.
		return null;
	}

	@Override
	public void onCreate() {
		alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE); 
		notificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// Expects a non-null intent with an action. Scheduling also needs extras holding
		// "triggerAtTime".
		if (intent.getAction().equals(SCHEDULE_NOTFICATION)){
			triggerAtTime = intent.getExtras().getLong("triggerAtTime");
			try {
				Intent pregnancyWeekNotification = new Intent(PregnancyCalendarBroadcastReceiver.PREGNANCY_WEEK_NOTIFICATION);
				// The same action and request code 0 give a matching PendingIntent, so cancel
				// removes any alarm set earlier. A trigger time of 0 therefore only cancels.
				pendingIntent = PendingIntent.getBroadcast(this, 0, pregnancyWeekNotification, 0);
				alarmManager.cancel(pendingIntent);
				if(triggerAtTime != 0){
					// RTC does not wake the device, so the broadcast is delivered when it is next
					// awake. Inexact repeating lets the system shift the weekly firings.
					alarmManager.setInexactRepeating(AlarmManager.RTC, triggerAtTime, PregnancyCalendarNotificationDateCalculator.WEEK_INTERVAL, pendingIntent);
				}
	        } finally {
	          stopSelf();
	        }
		}
		if(intent.getAction().equals(EXEC_NOTFICATION)){
			try {
				notification = createNotification();
				// Adds the default sound and lights. Auto-cancel removes the notification once it
				// is tapped.
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_LIGHTS;
				notification.flags |= Notification.FLAG_AUTO_CANCEL;

				Context context = getApplicationContext();
				String expandedText = "Du är nu inne i en ny graviditetsvecka !";
				String expandedTitle = "Tema Gravid";
				Intent notificationIntent = new Intent(this, PregnancyCalendarMainViewActivity.class);
				PendingIntent launchIntent = PendingIntent.getActivity(context, 0,notificationIntent, 0);

				notification.setLatestEventInfo(context, expandedTitle, expandedText,launchIntent);
				// Always uses id 0, so each new notification replaces the one before.
				notificationManager.notify(NOTIFICATION_ID, notification);
			}
			finally{
				stopSelf();
			}
		}
	}

	/**
	 * Reuses the notification already held by this instance. The "when" time then stays at its
	 * first creation, and ORing the same defaults and flags again changes nothing.
	 */
	private Notification createNotification() {
		int icon = R.drawable.icon;
		CharSequence tickerText = "Du är nu inne i en ny graviditetsvecka !";
		long when = Calendar.getInstance().getTimeInMillis();

		if (notification == null) {
			notification = new Notification(icon, tickerText, when);
		}

		return notification;
	}

}
