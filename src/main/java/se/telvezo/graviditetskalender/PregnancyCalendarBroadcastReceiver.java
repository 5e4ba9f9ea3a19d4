/*
 * Receives broadcasts and acts only on the PREGNANCY_WEEK_NOTIFICATION action, which it answers by
 * starting PregnancyCalendarNotificationService with that service's EXEC_NOTFICATION action so the
 * service does the notification work.
 */
package se.telvezo.graviditetskalender;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PregnancyCalendarBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Action string that onReceive compares with; broadcasts with any other action are ignored.
	 */
	public static String PREGNANCY_WEEK_NOTIFICATION = "se.varguiden.telvezo.PREGNANCY_WEEK_ALARM_NOTIFICATION";

    @Override
    public void onReceive(Context context, Intent intent) {
       
        if(intent.getAction().equals(PREGNANCY_WEEK_NOTIFICATION)) {
        	
        	Intent startIntent = new Intent(PregnancyCalendarNotificationService.EXEC_NOTFICATION, null, context, PregnancyCalendarNotificationService.class);

			context.startService(startIntent);
        }
    }
}
