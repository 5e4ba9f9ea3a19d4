/*
 * Turns a due date and the current pregnancy week into the moment a weekly notification should
 * start, as a Joda DateTime, a Calendar or epoch milliseconds. Each method builds on
 * calcNotificationDate. Out-of-range input gives null, which the millisecond variants turn into 0,
 * and the time-of-day variants then overwrite the hour and minute.
 */
package se.telvezo.graviditetskalender;

import java.util.Calendar;

import org.joda.time.DateTime;

public class PregnancyCalendarNotificationDateCalculator {
	
	/**
	 * 1000*60*60*24*7 = 604,800,000 ms, which fits in an int, so the int multiplication does not
	 * overflow before widening.
	 */
	public static long WEEK_INTERVAL = 1000 * 60 * 60 * 24 * 7;
	
	/**
	 * Returns null unless the date is set and the week is in 1..40. Otherwise it gives the first
	 * day of the next week: it goes back (40 - week) weeks, e.g. week 30 gives due date minus 10
	 * weeks; week 40 gives the due date itself.
	 */
	public DateTime calcNotificationDate(DateTime calculatedBirthDate, int currentWeek){
		DateTime notificationDate = null;
		
		if((calculatedBirthDate != null )&&((currentWeek >0 )&&(currentWeek <= PregnancyCalenderCalculator.PREGNANCY_WEEKS))){
			
			int weeksLeft = PregnancyCalenderCalculator.PREGNANCY_WEEKS - currentWeek;
			
			notificationDate = calculatedBirthDate.minusWeeks(weeksLeft);
		}
		
		return notificationDate;
	}
	
	public Calendar calculateNotificationDate(DateTime calculatedBirthDate, int currentWeek){
		Calendar calendar = null;
		DateTime notficationDate = calcNotificationDate(calculatedBirthDate, currentWeek);
		
		if(notficationDate != null){
			// The Calendar takes the DateTime's own time zone.
			calendar = notficationDate.toGregorianCalendar();	
		}
		
		return calendar;
	}
	
	public long calculateNotificationDateInMillis(DateTime calculatedBirthDate, int currentWeek){
		
		// 0 stands for "no date" when the input is out of range.
		long notificationDateInMillis = 0;
		
		Calendar calendar = calculateNotificationDate(calculatedBirthDate,currentWeek);
		
		if(calendar != null){
			notificationDateInMillis = calendar.getTimeInMillis();
		}
		
		return notificationDateInMillis;
	}
	
	public Calendar calculateNotificationDateAndSetTime(DateTime calculatedBirthDate, int currentWeek, int hour, int minute){
		Calendar calendar = calculateNotificationDate(calculatedBirthDate, currentWeek);

		if(calendar!=null){
			// Only the hour and minute are replaced. Seconds and milliseconds stay as they were in
			// the computed date.
			calendar.set(Calendar.HOUR_OF_DAY, hour);
			calendar.set(Calendar.MINUTE, minute);
		}
		
		return calendar;
	}
	
	public long calculateNotificationDateAndSetTimeInMillis(DateTime calculatedBirthDate, int currentWeek, int hour, int minute){
		
		long notificationDateInMillis = 0;
		Calendar notificationDate = calculateNotificationDateAndSetTime(calculatedBirthDate,currentWeek,hour,minute);

		if(notificationDate!=null){
			notificationDateInMillis = notificationDate.getTimeInMillis();
		}

		return notificationDateInMillis;
	}

}
