/*
 * Holds two fixed Integer codes, 1 and 2, as shared constants.
 */
package se.telvezo.graviditetskalender;

public final class PregnancyCalenderCalcType {
	
	public final static Integer CALC_BIRTHDATE = 1;
	public final static Integer LAST_MENSTRUATION_FIRST_DAY = 2;

}
