/*
 * Checks the week-for-week index, the single-week screen and the links inside a week's text.
 * weekIntent builds the same specificWeek intent the app sends, from the parsed asset data, and
 * open brings an activity up through resume with it; the link tests use both as well. The
 * single-week screen must step between weeks 2 and 41 with its previous and next links, keep the
 * shown week and scroll offset across recreation, and pass a link in the text to the dialog
 * activity, which offers the address.
 */
package se.telvezo.graviditetskalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Week for week, one week, and links inside a week's text. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyCalendarWeekViewsTest {

    /**
     * Parses the asset plist on every call and puts that week's model in the extra as
     * Serializable; a week outside 2 to 41 puts null.
     */
    static Intent weekIntent(int week) {
        Map<Integer, PregnancyCalendarWeekModel> weeks = new PregnancyCalendarPlistParser().parsePlist(
                new PregnancyCalendarPlistReader().readPlistFromAssets(RuntimeEnvironment.getApplication()));
        return new Intent(RuntimeEnvironment.getApplication(), PregnancyCalendarSpecificWeekViewActivity.class)
                .putExtra("specificWeek", weeks.get(week));
    }

    /**
     * Runs create, start and resume so the views are ready to query.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Checks each part that depends on the shown week: header, both step links, the image by its
     * drawable resource weekN, and the text, whose bold heading and two breaks render as "Vecka N"
     * and a blank line.
     */
    private static void assertWeek(Activity activity, int week, String previous, String next) {
        assertEquals("I Vecka " + week, text(activity, R.id.weekHeader));
        assertEquals(previous, text(activity, R.id.previousWeekText));
        assertEquals(next, text(activity, R.id.nextWeekText));
        ImageView image = activity.findViewById(R.id.specificWeekImage);
        assertEquals(activity.getResources().getIdentifier("week" + week, "drawable", activity.getPackageName()),
                shadowOf(image.getDrawable()).getCreatedFromResId());
        assertTrue(text(activity, R.id.specificWeekText).startsWith("Vecka " + week + "\n\n"));
    }

    @Test
    public void weekForWeekOpensEachWeek() {
        Activity activity = Robolectric.setupActivity(PregnancyCalendarWeekForWeekViewActivity.class);

        // Each button's id is looked up by the name weekN, so the layout must keep that naming for
        // weeks 2 to 41.
        for (int week = 2; week <= 41; week++) {
            TextView button = activity.findViewById(
                    activity.getResources().getIdentifier("week" + week, "id", activity.getPackageName()));
            assertEquals("Vecka " + week, button.getText().toString());
            button.performClick();
            assertEquals(week, PregnancyCalendarMainViewActivityTest.openedWeek(activity).getWeekNumber());
        }
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void oneWeekStepsThroughTheWeeksAndSurvivesRecreation() {
        ActivityController<PregnancyCalendarSpecificWeekViewActivity> controller =
                Robolectric.buildActivity(PregnancyCalendarSpecificWeekViewActivity.class, weekIntent(10)).setup();
        Activity activity = controller.get();
        assertWeek(activity, 10, "<< Vecka 9", "Vecka 11 >>");

        activity.findViewById(R.id.nextWeekText).performClick();
        assertWeek(activity, 11, "<< Vecka 10", "Vecka 12 >>");
        // Two steps back from 11 reach 9.
        activity.findViewById(R.id.previousWeekText).performClick();
        activity.findViewById(R.id.previousWeekText).performClick();
        assertWeek(activity, 9, "<< Vecka 8", "Vecka 10 >>");

        ScrollView scroll = activity.findViewById(R.id.ScrollView);
        scroll.scrollTo(0, 40);
        int scrolled = scroll.getScrollY();
        assertTrue(scrolled > 0);
        // Recreation reuses the intent for week 10, yet week 9 and the scroll offset must come
        // back, so both have to survive through saved state.
        controller.recreate();
        activity = controller.get();
        assertWeek(activity, 9, "<< Vecka 8", "Vecka 10 >>");
        assertEquals(scrolled, ((ScrollView) activity.findViewById(R.id.ScrollView)).getScrollY());

        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstAndLastWeekHaveNoLinkBeyondThem() {
        Activity first = open(PregnancyCalendarSpecificWeekViewActivity.class, weekIntent(3));
        // At the first week the previous link is empty, and a further tap still leaves week 2.
        first.findViewById(R.id.previousWeekText).performClick();
        assertWeek(first, 2, "", "Vecka 3 >>");
        first.findViewById(R.id.previousWeekText).performClick();
        assertWeek(first, 2, "", "Vecka 3 >>");

        Activity last = open(PregnancyCalendarSpecificWeekViewActivity.class, weekIntent(40));
        // At week 41 the next link is empty, and a further tap still leaves week 41.
        last.findViewById(R.id.nextWeekText).performClick();
        assertWeek(last, 41, "<< Vecka 40", "");
        last.findViewById(R.id.nextWeekText).performClick();
        assertWeek(last, 41, "<< Vecka 40", "");

        // Opening directly at either end gives the same links as stepping there.
        assertWeek(open(PregnancyCalendarSpecificWeekViewActivity.class, weekIntent(2)),
                2, "", "Vecka 3 >>");
        assertWeek(open(PregnancyCalendarSpecificWeekViewActivity.class, weekIntent(41)),
                41, "<< Vecka 40", "");
    }

    /** Follows the first link in the week's text into the dialog activity that it resolves to. */
    private static Dialog followLink(int week, String shownAddress) {
        Activity activity = open(PregnancyCalendarSpecificWeekViewActivity.class, weekIntent(week));
        TextView text = activity.findViewById(R.id.specificWeekText);
        // The rendered text must hold at least one link; the first is clicked as a touch would.
        URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
        links[0].onClick(text);
        Intent link = shadowOf(activity).getNextStartedActivity();
        // The intent the link starts must be one the manifest routes to the dialog activity.
        assertEquals(PregnancyCalendarDialogActivity.class.getName(), activity.getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);

        // That activity is then started with the intent and must show its dialog on creation.
        open(PregnancyCalendarDialogActivity.class, link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Gå till " + shownAddress,
                ((TextView) dialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt)).getText().toString());
        return dialog;
    }

    @Test
    public void redirectLinkInAWeekOpensItsHttpAddress() {
        // Week 5's first link is shown with the http address it will open.
        Dialog dialog = followLink(5, "http://www.1177.se/Tema/Gravid");
        Activity dialogActivity = dialog.getOwnerActivity();
        // Open starts a browser view of that address and finishes the dialog activity.
        dialog.findViewById(R.id.openWebBrowserButton).performClick();

        Intent open = shadowOf(dialogActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse("http://www.1177.se/Tema/Gravid"), open.getData());
        assertTrue(dialogActivity.isFinishing());
    }

    @Test
    public void httpsRedirectLinkIsShownAsHttpsAndCancelOrBackFinish() {
        // Week 8's first link is shown as an https address.
        Dialog dialog = followLink(8, "https://www.livsmedelsverket.se/gravid");
        Activity dialogActivity = dialog.getOwnerActivity();
        // Cancel finishes the dialog activity without starting anything.
        dialog.findViewById(R.id.cancelButton).performClick();
        assertTrue(dialogActivity.isFinishing());
        assertNull(shadowOf(dialogActivity).getNextStartedActivity());

        // A new dialog is needed after cancel; pressing Back on it finishes its activity too.
        dialog = followLink(8, "https://www.livsmedelsverket.se/gravid");
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.getOwnerActivity().isFinishing());
    }
}
