/*
 * Checks the Facebook share started from the main screen's button. The share activity must send
 * the current week's name, link and picture, finish at once, and keep its session token in shared
 * preferences so a second share reuses it. The posted fields are read back from the log lines
 * under the tag Facebook.
 */
package se.telvezo.graviditetskalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PregnancyCalendarFacebookActivityTest {

    /** Taps the main screen's Facebook button and runs the activity that it starts. */
    private static List<String> share(int daysToDueDate) {
        // Saves a due date the given number of days ahead, so the main screen opens showing that
        // day's week and shares it.
        PregnancyCalendarMainViewActivityTest.saveDueDate(PregnancyCalendarMainViewActivityTest.dueDateIn(daysToDueDate));
        Activity main = Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class);
        main.findViewById(R.id.facebookBtn).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        // Cleared first so only log lines from this share are collected.
        ShadowLog.clear();
        Activity facebook = PregnancyCalendarWeekViewsTest.open(PregnancyCalendarFacebookActivity.class, intent);
        // The share activity must finish by itself once it has posted.
        assertTrue(facebook.isFinishing());
        List<String> posted = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Facebook")) {
            posted.add(item.msg);
        }
        return posted;
    }

    private static String storedToken() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("facebook-session-preferences", Context.MODE_PRIVATE)
                .getString("access-token", null);
    }

    @Test
    public void sharePostsTheWeekAndKeepsTheSessionForNextTime() {
        // 105 days ahead is week 26, which sets both the posted name and the picture number.
        List<String> posted = share(105); // week 26
        assertEquals("dialog feed", posted.get(0));
        assertTrue(posted.contains("name=Jag är nu i graviditetsvecka 26"));
        assertTrue(posted.contains("link=http://www.1177.se/Tema/Gravid"));
        assertTrue(posted.contains("picture=http://www.1177.se/Tema/Gravid/bilder/vecka26.jpg"));
        // Read after the first share so the second share can be compared against it; an unchanged
        // token means the stored session was kept, not replaced.
        String token = storedToken();
        assertNotNull(token);

        posted = share(235); // week 7: a two-digit picture name, and the stored session is reused
        assertTrue(posted.contains("picture=http://www.1177.se/Tema/Gravid/bilder/vecka07.jpg"));
        assertEquals(token, storedToken());
    }
}
