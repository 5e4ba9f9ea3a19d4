/*
 * Checks the main screen in both its layouts and provides helpers that the other tests share. With
 * no usable due date saved (none, an empty string, or a date so far ahead that the week is 0), it
 * shows the intro buttons. With a due date saved, it shows the current week number, the due date
 * and a shortened week text, each of which opens the week screen. dueDateIn, saveDueDate and
 * openedWeek set up and inspect that same state for the calculation, Facebook and link tests.
 */
package se.telvezo.graviditetskalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.ISODateTimeFormat;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PregnancyCalendarMainViewActivityTest {

    /**
     * Formats today plus the given days in UTC as yyyy-MM-dd, the same form the calculation screen
     * saves.
     */
    static String dueDateIn(int days) {
        return new DateTime(DateTimeZone.UTC).plusDays(days).toString(ISODateTimeFormat.date());
    }

    /**
     * Writes the value the main screen reads when it is created; commit writes synchronously, so
     * the next activity built sees it.
     */
    static void saveDueDate(String dueDate) {
        RuntimeEnvironment.getApplication().getSharedPreferences("calculatedBirtDate", Context.MODE_PRIVATE)
                .edit().putString("dueDate", dueDate).commit();
    }

    /**
     * Returns the week model sent under specificWeek, and fails unless the last started activity
     * is the week screen. Each call takes one started intent off Robolectric's list, so call it
     * once per tap.
     */
    static PregnancyCalendarWeekModel openedWeek(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PregnancyCalendarSpecificWeekViewActivity.class.getName(), intent.getComponent().getClassName());
        return (PregnancyCalendarWeekModel) intent.getSerializableExtra("specificWeek");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void introButtonsOpenTheirScreens() {
        Activity activity = Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class);

        // Nothing is saved in this test, so the week button is absent and the intro layout shows.
        assertNull(activity.findViewById(R.id.currentWeekButton));
        // Buttons and target screens are paired by index.
        int[] buttons = {R.id.calcPregnancyWeek, R.id.weekForWeek, R.id.readMore, R.id.info};
        Class<?>[] screens = {PregnancyCalendarCalcPregnancyWeekViewActivity.class,
                PregnancyCalendarWeekForWeekViewActivity.class, PregnancyCalendarLinksViewActivity.class,
                PregnancyCalendarInfoViewActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void introIsShownForAnEmptyDueDateAndBeforeWeekOne() {
        saveDueDate("");
        Activity activity = Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class);
        assertNotNull(activity.findViewById(R.id.info));
        assertNull(activity.findViewById(R.id.currentWeekButton));

        saveDueDate(dueDateIn(300)); // more than 40 weeks ahead: week 0
        assertNull(Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class).findViewById(R.id.currentWeekButton));
    }

    @Test
    public void savedDueDateShowsTheCurrentWeekAndOpensIt() {
        String dueDate = dueDateIn(105); // 14 whole weeks left: week 26
        saveDueDate(dueDate);
        Activity activity = Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class);

        assertEquals("26", text(activity, R.id.currentWeekButton));
        assertEquals("Beräknat förlossningsdatum: " + dueDate, text(activity, R.id.calcBirthDateText));
        // The week text is cut to its first 96 characters plus "...". The parser test checks that
        // every week has at least 96 plain characters after its heading.
        assertEquals("Ögonen börjar öppnas och fostret reagerar på ljus som når magen. "
                + "Barnmorskan mäter ofta magens s...", text(activity, R.id.currentWeekText));
        // Every part of the week area opens the same week.
        for (int id : new int[] {R.id.currentWeekButton, R.id.currentWeekHeader, R.id.currentWeekText,
                R.id.calcBirthDateText}) {
            activity.findViewById(id).performClick();
            assertEquals(26, openedWeek(activity).getWeekNumber());
        }
    }

    @Test
    public void weekOneShowsWeekTwo() {
        // 280 days ahead is week 1, which has no entry in the week data; the button shows 1 but
        // opens week 2, the first week that exists.
        saveDueDate(dueDateIn(280));
        Activity activity = Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class);

        assertEquals("1", text(activity, R.id.currentWeekButton));
        activity.findViewById(R.id.currentWeekButton).performClick();
        assertEquals(2, openedWeek(activity).getWeekNumber());
    }

    @Test
    public void twitterSharesTheCurrentWeek() {
        saveDueDate(dueDateIn(105));
        Activity activity = Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class);

        activity.findViewById(R.id.twitterBtn).performClick();
        Intent tweet = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tweet.getAction());
        // The tweet text is form-encoded: spaces become +, ä becomes %C3%A4 (its UTF-8 bytes) and
        // ! becomes %21.
        assertEquals(Uri.parse("https://twitter.com/intent/tweet?text=Jag+%C3%A4r+nu+i+graviditetsvecka+26%21"
                + "&url=http://www.1177.se/Tema/Gravid"), tweet.getData());
    }
}
