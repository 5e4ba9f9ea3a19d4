/*
 * Checks the parser that turns the plist week data into a map keyed by week number. It is run
 * first on a small inline document, then on the real asset file.
 */
package se.telvezo.graviditetskalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PregnancyCalendarPlistParserTest {

    @Test
    public void keepsBoldBreaksAndLinksAndDropsOtherMarkup() {
        // One dict holding the four keys the parser reads; WeekNumber is given as a string and
        // must come out as the int key 7.
        Map<Integer, PregnancyCalendarWeekModel> weeks = new PregnancyCalendarPlistParser().parsePlist(
                "<plist><array><dict>"
                + "<key>WeekNumber</key><string>7</string><key>Titel</key><string>sju</string>"
                + "<key>Image</key><string>week7.jpg</string>"
                + "<key>Text</key><string><b>Rubrik</b><br/><br/>Text <i>borta</i>"
                + "<a href=\"httpredirect://www.1177.se\">1177</a>.</string>"
                + "</dict></array></plist>");

        PregnancyCalendarWeekModel week = weeks.get(7);
        assertEquals(7, week.getWeekNumber());
        assertEquals("sju", week.getTitle());
        assertEquals("week7.jpg", week.getImageName());
        // Bold, line breaks and links stay, with the href quotes removed; the italic element is
        // dropped together with its text, so "borta" is gone.
        assertEquals("<b>Rubrik</b><br/><br/>Text <a href=httpredirect://www.1177.se>1177</a>.", week.getText());
    }

    @Test
    public void weekDataHoldsWeeks2To41ForEveryScreen() {
        Map<Integer, PregnancyCalendarWeekModel> weeks = new PregnancyCalendarPlistParser().parsePlist(
                new PregnancyCalendarPlistReader().readPlistFromAssets(RuntimeEnvironment.getApplication()));
        PregnancyCalendarSpecificWeekImageMapper images = new PregnancyCalendarSpecificWeekImageMapper();

        // Together with the loop, this allows exactly weeks 2 to 41 and no other keys.
        assertEquals(40, weeks.size());
        for (int number = 2; number <= 41; number++) {
            PregnancyCalendarWeekModel week = weeks.get(number);
            assertEquals(String.valueOf(number), week.getTitle());
            // Every image name goes through the mapper; only an exception from it can fail this
            // step, because the result is not checked.
            images.getSpecificWeekImageId(week.getImageName());
            // 10 is the length of the <br/><br/> that ends each heading.
            String afterHeading = week.getText().substring(week.getText().indexOf("<br/><br/>") + 10);
            // The first 96 characters after the heading must exist and hold no markup, which is
            // the length the main screen shows as its preview.
            assertTrue("week " + number, afterHeading.indexOf('<') < 0 || afterHeading.indexOf('<') >= 96);
            assertTrue("week " + number, afterHeading.length() >= 96);
        }
    }
}
