/*
 * Pins down, in plain JUnit with no Android runtime, the arithmetic that the week screens and
 * notifications rest on. It covers which week a day falls in relative to a fixed due date, the due
 * date 40 weeks after the last menstruation, and the date and time of the next weekly notice.
 */
package se.telvezo.graviditetskalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

/** The week and notification rules that the calculation and the weekly notification rest on. */
public class PregnancyCalendarRulesTest {

    private final PregnancyCalenderCalculator calculator = new PregnancyCalenderCalculator();
    private final PregnancyCalendarNotificationDateCalculator notifications =
            new PregnancyCalendarNotificationDateCalculator();
    /**
     * A fixed UTC midnight keeps the expected weeks independent of the day the test runs.
     */
    private final DateTime dueDate = new DateTime(2027, 3, 10, 0, 0, 0, DateTimeZone.UTC);

    private int weekOn(DateTime day) {
        return calculator.calcPregnancyWeek(dueDate, day);
    }

    @Test
    public void weekCountsFromFortyWeeksBeforeTheDueDate() {
        // Read from the table: week 1 spans 14 days (287 to 274 days before), week 40 runs from 7
        // days before through the due date itself, and the days after it, up to 6 here, are week
        // 41.
        int[][] daysBeforeDueDateAndWeek = {
                {288, 0}, {287, 1}, {274, 1}, {273, 2}, {105, 26}, {8, 39}, {7, 40}, {0, 40}, {-1, 41}, {-5, 41}, {-6, 41},
        };
        for (int[] row : daysBeforeDueDateAndWeek) {
            assertEquals("days before: " + row[0], row[1], weekOn(dueDate.minusDays(row[0])));
        }
        assertNull(calculator.calcPregnancyWeek(null, dueDate));
        assertNull(calculator.calcPregnancyWeek(dueDate, null));
    }

    @Test
    public void dueDateIsFortyWeeksAfterTheLastMenstruation() {
        DateTime lastMenstruation = new DateTime(2026, 6, 3, 0, 0, 0, DateTimeZone.UTC);
        // 2026-06-03 plus 280 days, or 40 weeks, is 2027-03-10; a null for either argument gives
        // null.
        assertEquals(dueDate, calculator.calculateBirthDate(lastMenstruation, lastMenstruation));
        assertNull(calculator.calculateBirthDate(null, dueDate));
        assertNull(calculator.calculateBirthDate(lastMenstruation, null));
    }

    @Test
    public void notificationFallsOnTheFirstDayOfTheNextWeek() {
        // For each week 1 to 39, the date returned is the first day of the next week: that day
        // falls in week + 1 and the day before it in week.
        for (int week = 1; week <= 39; week++) {
            DateTime date = notifications.calcNotificationDate(dueDate, week);
            assertEquals("week " + week, week + 1, weekOn(date));
            assertEquals("week " + week, week, weekOn(date.minusDays(1)));
        }
        // Week 40's notice falls on the due date itself.
        assertEquals(dueDate, notifications.calcNotificationDate(dueDate, 40));
    }

    @Test
    public void notificationTimeIsTheGivenTimeOfDayAndZeroWhenNoWeekFollows() {
        long expected = new DateTime(2026, 12, 30, 14, 25, 0, DateTimeZone.UTC).getMillis(); // due date less 10 weeks
        // Week 30 notifies on the first day of week 31. That is 70 days before 2027-03-10, which
        // is 2026-12-30, with the given hour and minute set in UTC.
        assertEquals(expected, notifications.calculateNotificationDateAndSetTimeInMillis(dueDate, 30, 14, 25));
        // 0 stands for no notice: week 41 has no following week, and week 0 and a null due date
        // give none either.
        assertEquals(0, notifications.calculateNotificationDateAndSetTimeInMillis(dueDate, 41, 14, 25));
        assertEquals(0, notifications.calculateNotificationDateAndSetTimeInMillis(dueDate, 0, 14, 25));
        assertEquals(0, notifications.calculateNotificationDateAndSetTimeInMillis(null, 30, 14, 25));
    }
}
