/*
 * String names for calling views; the week calculator passes CALC_PREGNANCY_WEEK_VIEW as a boolean
 * extra key.
 */
package se.telvezo.graviditetskalender;

public class PregnancyCalendarCallerViewType {
	
	public final static String MAIN_VIEW = "mainView";
	public final static String CALC_PREGNANCY_WEEK_VIEW = "calcPregnancyWeek";
	public final static String WEEK_FOR_WEEK_VIEW = "callerWeekForWeek";
}
