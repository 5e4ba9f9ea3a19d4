/*
 * Checks the controls that lead to web pages. Each Read more button and the transparent link board
 * found on every screen first shows a confirmation dialog naming the address, and only its open
 * button starts a browser view of that address. Cancel starts nothing, and either way out removes
 * the dialog, so the next tap builds a new one. The Info screen closes on a tap in its clickable
 * area, and the Read more screen's back button finishes it.
 */
package se.telvezo.graviditetskalender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Read more, Info, and the link board that every screen has. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyCalendarLinksAndInfoTest {

    /**
     * Taps the control, checks the dialog's text, cancels once, then opens the address. Each way
     * out removes the dialog, so the next tap builds a new one (Robolectric's removeDialog does not
     * dismiss it).
     */
    private static void assertAsksThenOpens(Activity activity, int control, String address) {
        // On the first tap the dialog must be showing and name the exact address.
        activity.findViewById(control).performClick();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertEquals("Gå till " + address,
                ((TextView) asked.findViewById(R.id.elevenSeventySevenDotSELinkTxt)).getText().toString());
        // Cancel must start no activity.
        asked.findViewById(R.id.cancelButton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(control).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // A different dialog object shows the cancelled one was removed, not shown again.
        assertNotSame(asked, again);
        again.findViewById(R.id.openWebBrowserButton).performClick();
        // Open starts an ACTION_VIEW intent whose data is the address itself.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(Uri.parse(address), open.getData());
        // One more tap after opening must again build a new dialog, so the open path also removes
        // the dialog.
        activity.findViewById(control).performClick();
        assertNotSame(again, ShadowDialog.getLatestDialog());
    }

    @Test
    public void readMoreButtonsAskThenOpenTheirAddresses() {
        Activity activity = Robolectric.setupActivity(PregnancyCalendarLinksViewActivity.class);
        // Buttons and addresses are paired by index, so both arrays must keep the same order.
        int[] buttons = {R.id.becomePregnant, R.id.thePregnancy, R.id.childBirth, R.id.theFirsttimeAfterChildBirth,
                R.id.questionsAndAnswersAboutPregnancy, R.id.themeChildrenAndParents};
        String[] addresses = {"http://www.1177.se/Tema/Gravid/Att-bli-gravid",
                "http://www.1177.se/Tema/Gravid/Graviditeten", "http://www.1177.se/Tema/Gravid/Forlossningen",
                "http://www.1177.se/Tema/Gravid/Forsta-tiden-efter-forlossningen",
                "http://www.1177.se/Tema/Gravid/Fragor-och-svar", "http://www.1177.se/Tema/Barn-och-foraldrar"};
        for (int i = 0; i < buttons.length; i++) {
            assertAsksThenOpens(activity, buttons[i], addresses[i]);
        }
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tappingTheInfoAreaGoesBack() {
        Activity activity = Robolectric.setupActivity(PregnancyCalendarInfoViewActivity.class);
        // A single tap in the clickable area must finish the Info screen.
        activity.findViewById(R.id.clickableArea).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linkBoardOnEveryScreenAsksThenOpens1177() {
        // Covers all six screens. No due date is saved yet, so the main screen here shows its
        // intro layout; the single-week screen is opened at week 12.
        Activity[] screens = {
                Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class),
                Robolectric.setupActivity(PregnancyCalendarCalcPregnancyWeekViewActivity.class),
                Robolectric.setupActivity(PregnancyCalendarWeekForWeekViewActivity.class),
                PregnancyCalendarWeekViewsTest.open(PregnancyCalendarSpecificWeekViewActivity.class,
                        PregnancyCalendarWeekViewsTest.weekIntent(12)),
                Robolectric.setupActivity(PregnancyCalendarLinksViewActivity.class),
                Robolectric.setupActivity(PregnancyCalendarInfoViewActivity.class),
        };
        // A touch on the board's word reaches the board under it.
        View board = screens[0].findViewById(R.id.transparentLinkBoard);
        // Child 1 of the board's parent is the label lying over the board. It is found by
        // position, so changing the child order in that layout breaks this lookup.
        TextView word = (TextView) ((ViewGroup) board.getParent()).getChildAt(1);
        assertTrue(word.isShown());
        assertEquals("Läs mer på 1177.se", word.getText().toString());
        int[] at = new int[2];
        word.getLocationInWindow(at);
        // A DOWN followed by an UP at the label's centre, in window coordinates, checks that
        // touches on the label get through to the board underneath.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            screens[0].getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f, 0));
        }
        // A click coming from a touch is posted to the main looper rather than run at once, so the
        // dialog appears only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        // Cancelled so the main screen's first tap in the loop below starts without this dialog
        // open.
        asked.findViewById(R.id.cancelButton).performClick();

        for (Activity screen : screens) {
            assertAsksThenOpens(screen, R.id.transparentLinkBoard, "http://www.1177.se");
        }

        // With a due date 105 days ahead, the main screen shows week 26 instead of the intro, and
        // the board must work in that layout too.
        PregnancyCalendarMainViewActivityTest.saveDueDate(PregnancyCalendarMainViewActivityTest.dueDateIn(105));
        assertAsksThenOpens(Robolectric.setupActivity(PregnancyCalendarMainViewActivity.class),
                R.id.transparentLinkBoard, "http://www.1177.se");
    }
}
