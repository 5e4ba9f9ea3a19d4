package se.telvezo.graviditetskalender;

import org.joda.time.DateTime;
import org.joda.time.Weeks;

/**
 * Class to calculate birthdate and pregnancy week
 */
public class PregnancyCalenderCalculator {
	
	/**
	 * Week count from the last menstruation's first day to the birth date.
	 */
	protected static final int PREGNANCY_WEEKS = 40;
	
	/**
	 * Method to calculate birthdate with last menstruation first day input
	 * 
	 * @param lastMenstruationFirstDay
	 * @param currentDate
	 * @return Returns date when child is born or null if last menstruation first day or current date is null
	 */
	public DateTime calculateBirthDate(DateTime lastMenstruationFirstDay, DateTime currentDate) {
		DateTime dateTime = null;
		
		if(currentDate!=null && lastMenstruationFirstDay != null){
			//Add pregnancy weeks (40) to last menstruation first day
		return lastMenstruationFirstDay.plusWeeks(PREGNANCY_WEEKS);
		}
		return dateTime;
	}
	
	/**
	 * Method to calculate current pregnancy week number 
	 * 
	 * @param calculatedBirthDate
	 * @param currentDate
	 * @return Returns current pregnancy week number, like pregnant week 25, or null if a date is null.
	 */
	public Integer calcPregnancyWeek(DateTime calculatedBirthDate, DateTime currentDate) {

		Integer pregWeek = null;
		
		//Calculate current pregnancy week
		if(currentDate!=null && calculatedBirthDate != null){
			// weeksBetween counts whole weeks only, and the day before the due date is the end
			// point, so exactly 40 weeks before the due date gives 39 left, week 1.
			Weeks weeksLeft = Weeks.weeksBetween(currentDate, calculatedBirthDate.minusDays(1));
			pregWeek = 0;
			
			if(weeksLeft != null){
			if(weeksLeft.getWeeks() == 0 && !currentDate.isAfter(calculatedBirthDate)){
				// Less than one whole week left, so this is the final week 40.
				pregWeek = PREGNANCY_WEEKS;
			}else if(weeksLeft.getWeeks() <= 0){
				//Calculated date has passed (one to five days past still count zero weeks), current week is 41
				pregWeek = 41;
			}
			
				if(weeksLeft.getWeeks() > 0){
				// For example, 15 weeks left gives week 25.
				pregWeek = PREGNANCY_WEEKS - weeksLeft.getWeeks();
				//Week 0 is shown as week 1
				if(pregWeek == 0){
					pregWeek++;
				}
				//More than 40 weeks left gives week 0
				if(pregWeek < 0){
					pregWeek = 0;					
				}
			}
			}
		}		
		return pregWeek;
	}



}
