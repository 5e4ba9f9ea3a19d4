/*
 * Drives the week-calculation screen through Robolectric as a user would, then checks what saving
 * leads to. A good save stores the due date in shared preferences, opens the week screen at the
 * computed week and starts the notification service. Out-of-range dates show a dialog and save
 * nothing, and a save with no date type chosen does nothing at all. The last two tests follow the
 * chain in order: the intent saving started, the alarm the service sets from it, the broadcast
 * that alarm sends and the notification the next service run posts.
 */
package se.telvezo.graviditetskalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.DatePicker;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

/** Calculating the week, and the weekly notification that saving schedules. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyCalendarCalcPregnancyWeekViewActivityTest {

    /**
     * Built in UTC, the same zone used below to turn the service's trigger time back into a date,
     * so both sides fall on the same calendar day whatever the machine's zone.
     */
    private final LocalDate today = new LocalDate(DateTimeZone.UTC);

    /** Chooses a type, picks a date and taps Save and show, as a user does. */
    private static Activity save(int typeButton, LocalDate date) {
        Activity activity = Robolectric.setupActivity(PregnancyCalendarCalcPregnancyWeekViewActivity.class);
        // A typeButton of 0 means no type is chosen, and both type buttons stay untouched; the
        // no-type case further down relies on this.
        if (typeButton != 0) {
            activity.findViewById(typeButton).performClick();
        }
        ((DatePicker) activity.findViewById(R.id.datePicker))
                .updateDate(date.getYear(), date.getMonthOfYear() - 1, date.getDayOfMonth());
        // Saving happens only after the picker holds the date; updateDate above takes a zero-based
        // month, hence getMonthOfYear() - 1.
        activity.findViewById(R.id.saveAndShowButton).performClick();
        return activity;
    }

    /**
     * Reads what saving stored: the due date as a yyyy-MM-dd string under dueDate, or null when
     * nothing was saved; it is the same file and key that the main screen test writes.
     */
    private static String savedDueDate() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("calculatedBirtDate", Context.MODE_PRIVATE)
                .getString("dueDate", null);
    }

    /** Runs the service with the intent that the app started it with. */
    private static void runService(Intent started) {
        // Creates the service and delivers the intent once, with flags 0 and start id 1, as the
        // system would after a start request.
        Robolectric.buildService(PregnancyCalendarNotificationService.class, started).create().startCommand(0, 1);
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void dueDateSavesSchedulesAndOpensTheWeekAndIsChosenNextTime() {
        // 105 days before the due date falls in week 26, matching the rules test's table.
        LocalDate dueDate = today.plusDays(105); // week 26
        Activity activity = save(R.id.calculatedBirthDateButton, dueDate);

        assertEquals(dueDate.toString(), savedDueDate());
        // Saving starts the notification service; triggerAtTime holds the notice time in
        // milliseconds. By the rules test, that time is the first day of the next week, here week
        // 27, which is 7 days away.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PregnancyCalendarNotificationService.SCHEDULE_NOTFICATION, service.getAction());
        assertEquals(today.plusDays(7), new LocalDate(service.getLongExtra("triggerAtTime", 0), DateTimeZone.UTC));
        assertEquals(26, PregnancyCalendarMainViewActivityTest.openedWeek(activity).getWeekNumber());

        // A fresh screen must come back with the saved choice: the due-date button greyed as the
        // chosen type, and the picker preset to the saved date.
        Activity again = Robolectric.setupActivity(PregnancyCalendarCalcPregnancyWeekViewActivity.class);
        assertEquals(0xffcccccc, ((Button) again.findViewById(R.id.calculatedBirthDateButton)).getCurrentTextColor());
        DatePicker picker = again.findViewById(R.id.datePicker);
        assertEquals(dueDate, new LocalDate(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth()));
    }

    @Test
    public void lastMenstruationSavesTheDueDateFortyWeeksLater() {
        Activity activity = save(R.id.lastMenstruationFirstDayButton, today.minusDays(70));

        assertEquals(today.plusDays(210).toString(), savedDueDate());
        assertEquals(11, PregnancyCalendarMainViewActivityTest.openedWeek(activity).getWeekNumber());
    }

    @Test
    public void datesOutOfRangeShowTheDialogAndNoTypeDoesNothing() {
        // The third case is the same date as the first: a menstruation 289 days back gives a due
        // date 9 days past.
        LocalDate[][] cases = {
                {today.minusDays(9), null}, // due date passed one week and two days ago
                {today.plusWeeks(50), null}, // due date so far ahead that the week is 0
                {null, today.minusWeeks(41).minusDays(2)}, // menstruation too far back
        };
        for (LocalDate[] dates : cases) {
            Activity activity = dates[0] != null ? save(R.id.calculatedBirthDateButton, dates[0])
                    : save(R.id.lastMenstruationFirstDayButton, dates[1]);
            // The newest dialog is taken, so each pass checks the dialog its own save raised.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Vecka kan inte beräknas!", shadowOf(dialog).getTitle().toString());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // The positive button only queues the dismissal as a message; idling the main looper
            // runs it before isShowing is checked.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // None of the three out-of-range saves may leave a due date behind.
        assertNull(savedDueDate());

        // Clearing the recorded dialogs stops the ones from the loop above from counting as a
        // dialog for the no-type save.
        ShadowAlertDialog.reset();
        Activity activity = save(0, today.plusDays(105));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(savedDueDate());

        // One week and one day back is the last day that passes.
        assertEquals(41, PregnancyCalendarMainViewActivityTest.openedWeek(save(R.id.calculatedBirthDateButton, today.minusDays(8))).getWeekNumber());
    }

    @Test
    public void savingSetsAWeeklyInexactAlarmAndWeek41OnlyCancels() {
        save(R.id.calculatedBirthDateButton, today.plusDays(105));
        // The started intent is kept so its trigger time can be compared with the alarm it leads
        // to.
        Intent schedule = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        runService(schedule);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The alarm is a wall-clock RTC alarm at the saved trigger time. It repeats every 7 days
        // (604,800,000 ms), and a window of WINDOW_HEURISTIC is how Robolectric records an inexact
        // repeating alarm.
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(schedule.getLongExtra("triggerAtTime", 0), alarm.getTriggerAtMs());
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.getIntervalMs());
        assertEquals(ShadowAlarmManager.WINDOW_HEURISTIC, alarm.getWindowLengthMs());
        assertEquals(PregnancyCalendarBroadcastReceiver.PREGNANCY_WEEK_NOTIFICATION,
                shadowOf(alarm.operation).getSavedIntent().getAction());

        // A due date 7 days past is week 41, after which no week follows.
        save(R.id.calculatedBirthDateButton, today.minusDays(7)); // week 41
        Intent cancel = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The default of -1 keeps a missing extra from passing as the expected 0.
        assertEquals(0, cancel.getLongExtra("triggerAtTime", -1));
        runService(cancel);
        // Running the service with trigger time 0 must clear the week-26 alarm set above, not add
        // another.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void firedAlarmPostsTheNotificationThatOpensTheMainScreen() throws Exception {
        save(R.id.calculatedBirthDateButton, today.plusDays(105));
        runService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());

        // Sending the alarm's PendingIntent delivers its broadcast. Idling the looper lets the
        // receiver run, and the receiver starts the service with the action that posts the notice.
        alarms().peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent exec = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PregnancyCalendarNotificationService.EXEC_NOTFICATION, exec.getAction());
        runService(exec);

        NotificationManager manager = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id the service posts it under.
        Notification notification = shadowOf(manager).getNotification(PregnancyCalendarNotificationService.NOTIFICATION_ID);
        assertEquals(R.drawable.icon, notification.icon);
        assertEquals("Tema Gravid", shadowOf(notification).getContentTitle().toString());
        assertEquals("Du är nu inne i en ny graviditetsvecka !", shadowOf(notification).getContentText().toString());
        // Tapping the notification must open the main screen.
        assertEquals(PregnancyCalendarMainViewActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
