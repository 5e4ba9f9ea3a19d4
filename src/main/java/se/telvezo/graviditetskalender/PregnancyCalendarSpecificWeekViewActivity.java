/*
 * Shows one pregnancy week, with its header, image and HTML text, and lets the user step between
 * neighbouring weeks from 2 to 41. onCreate reads the plist asset with the reader and parses it
 * into a map keyed by week number. It then takes the current model from saved state or the
 * "specificWeek" intent extra and fills the views. next() and previous() swap the contents in
 * place and relabel the neighbour links. currentPregnancyCalendarWeekModel is the shared state
 * they update, and onSaveInstanceState persists it together with the scroll offset. The
 * transparent link board opens a bottom dialog whose button launches a browser on a URL taken from
 * resources.
 */
package se.telvezo.graviditetskalender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;

public class PregnancyCalendarSpecificWeekViewActivity extends Activity {

    /**
     * This id is passed to showDialog and removeDialog. onCreateDialog builds the link dialog only
     * for this value and returns null for any other.
     */
    private static final int DIALOG_LINK = 1;
    /**
     * These are Bundle keys that onCreate reads back, so renaming one means changing both sides.
     */
    private static final String CURRENT_WEEK_MODEL = "currentPregnancyCalendarWeekModel";
    private static final String SCROLL_POSITION = "scrollPosition";
    private Button openWebBrowserButton;
    private Button backButton;
    /**
     * Lookups use the current week plus or minus one, so every neighbour of a week in 2 to 41 must
     * be present. Otherwise getTitle is called on null.
     */
    private Map<Integer, PregnancyCalendarWeekModel> pregnancyCalendarWeekModelMap;
    private PregnancyCalendarSpecificWeekImageMapper pregnancyCalendarSpecificWeekImageMapper;
    /**
     * This is the week currently on screen. next() and previous() replace it, so a recreated
     * activity restores the week the user navigated to rather than the one from the intent.
     */
    private PregnancyCalendarWeekModel currentPregnancyCalendarWeekModel;
    private TextView specificWeekHeader;
    private ImageView specificWeekImage;
    private ImageView transparentLinkBoard;
    private TextView specificWeekText;
    private TextView nextWeek;
    private TextView previousWeek;
    private ScrollView scrollView;
    private static final String TAG = PregnancyCalendarSpecificWeekViewActivity.class.getSimpleName();

    /**
     * Leaves with the same slide animation pair that onBackPressed uses.
     */
    private View.OnClickListener backOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
           finish();
           overridePendingTransition(R.anim.in_left, R.anim.out_right);
        }
    };

    /**
     * Opens the URL string in whatever app handles ACTION_VIEW. It then discards the managed
     * dialog so the next showDialog builds a fresh one.
     */
    private View.OnClickListener transparentLinkBoardOnClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.elevenSeventySevenDotSE)));
            startActivity(openLinkIntent);
            removeDialog(DIALOG_LINK);
        }
    };

    /**
     * Gives press feedback on the dialog's open button: white while pressed, black on release.
     * Returning false leaves the event unconsumed, so the click listener still fires.
     */
    private View.OnTouchListener changeTextColorTouchLister = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The field is set only after onCreateDialog has run.
            if(openWebBrowserButton != null){
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    openWebBrowserButton.setTextColor(Color.WHITE);
                }
                else if(event.getAction() == MotionEvent.ACTION_UP){
                    openWebBrowserButton.setTextColor(Color.BLACK);
                }
            }
            return false;
        }
    };

    private View.OnClickListener cancelOnClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            removeDialog(DIALOG_LINK);
        }
    };

    private View.OnClickListener alertDialogOnClickLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDialog(DIALOG_LINK);
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The model goes in via putSerializable. The scroll offset is stored as an {x, y} pair
        // that onCreate reads back.
        outState.putSerializable(CURRENT_WEEK_MODEL, currentPregnancyCalendarWeekModel);
        outState.putIntArray(SCROLL_POSITION, new int[]{scrollView.getScrollX(), scrollView.getScrollY()});
        super.onSaveInstanceState(outState);


    }

    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dialog = null;
        switch (id) {
            case DIALOG_LINK:

                dialog = new Dialog(this);
                // requestFeature has to be called before setContentView, or Android throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                TextView goTo = (TextView) dialog.findViewById(R.id.elevenSeventySevenDotSELinkTxt);
                // The label is the goTo string, a space, then the same URL string that the open
                // button launches.
                goTo.setText(getResources().getString(R.string.goTo) + " " + getResources().getString(R.string.elevenSeventySevenDotSE));
                // Kept in a field so the touch listener can recolour it. It is reassigned each
                // time the dialog is rebuilt after removeDialog.
                openWebBrowserButton = (Button) dialog.findViewById(R.id.openWebBrowserButton);
                Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
                openWebBrowserButton.setOnClickListener(transparentLinkBoardOnClickLister);
                openWebBrowserButton.setOnTouchListener(changeTextColorTouchLister);
                cancelButton.setOnClickListener(cancelOnClickLister);

                break;
            default:
                break;
        }
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnancy_calendar_specific_week_view);

        PregnancyCalendarPlistReader pregnancyCalendarPlistReader = new PregnancyCalendarPlistReader();
        PregnancyCalendarPlistParser pregnancyCalendarPlistParser = new PregnancyCalendarPlistParser();
        // If the asset cannot be read, the reader hands back an empty or partial string, and the
        // parser's result is used as is.
        String readPlist = pregnancyCalendarPlistReader.readPlistFromAssets(getApplicationContext());
        pregnancyCalendarWeekModelMap = pregnancyCalendarPlistParser.parsePlist(readPlist);
        scrollView = (ScrollView) findViewById(R.id.ScrollView);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        transparentLinkBoard = (ImageView)findViewById(R.id.transparentLinkBoard);

        // Saved state takes precedence over the intent, so navigation done with next and previous
        // survives recreation.
        if (savedInstanceState != null){

                currentPregnancyCalendarWeekModel = (PregnancyCalendarWeekModel) savedInstanceState.getSerializable(CURRENT_WEEK_MODEL);
                final int[] position = savedInstanceState.getIntArray(SCROLL_POSITION);
                // Posting defers the scroll until the current setup has finished, so the saved
                // offset applies to the laid-out content.
                if(position != null)
                    scrollView.post(new Runnable()
                    {
                        public void run()
                        {
                            scrollView.scrollTo(position[0], position[1]);
                        }
                    });
        }
        else{
            Bundle extras = getIntent().getExtras();
            // The caller must start this activity with a "specificWeek" extra. Without any extras,
            // getExtras returns null and this line throws.
            currentPregnancyCalendarWeekModel = (PregnancyCalendarWeekModel)extras.getSerializable("specificWeek");
        }

        pregnancyCalendarSpecificWeekImageMapper = new PregnancyCalendarSpecificWeekImageMapper();

        specificWeekHeader = (TextView)findViewById(R.id.weekHeader);
        specificWeekHeader.setClickable(false);
        specificWeekHeader.setLongClickable(false);
        specificWeekHeader.setFocusable(false);
        specificWeekHeader.setLongClickable(false);
        specificWeekHeader.setFocusableInTouchMode(false);
        // The cast assumes the layout text is a plain String, not a styled CharSequence.
        String weekHeaderText = (String)specificWeekHeader.getText();
        // Every letter n in the layout's header text is replaced by the week title, and "I " is
        // then prefixed.
        weekHeaderText = weekHeaderText.replace("n", currentPregnancyCalendarWeekModel.getTitle());
        specificWeekHeader.setText("I " + weekHeaderText);

        specificWeekImage = (ImageView)findViewById(R.id.specificWeekImage);
        // The model's image name must be one of the mapper's keys.
        specificWeekImage.setImageResource(pregnancyCalendarSpecificWeekImageMapper.getSpecificWeekImageId(currentPregnancyCalendarWeekModel.getImageName()));

        specificWeekText = (TextView)findViewById(R.id.specificWeekText);
        specificWeekText.setText(Html.fromHtml(currentPregnancyCalendarWeekModel.getText()));
        // LinkMovementMethod makes links inside the HTML text clickable.
        specificWeekText.setMovementMethod(LinkMovementMethod.getInstance());

        previousWeek = (TextView) findViewById(R.id.previousWeekText);
        previousWeek.setClickable(false);
        previousWeek.setLongClickable(false);
        previousWeek.setFocusable(false);
        previousWeek.setLongClickable(false);
        previousWeek.setFocusableInTouchMode(false);

        nextWeek = (TextView)findViewById(R.id.nextWeekText);
        nextWeek.setClickable(false);
        nextWeek.setLongClickable(false);
        nextWeek.setFocusable(false);
        nextWeek.setLongClickable(false);
        nextWeek.setFocusableInTouchMode(false);

        String previousWeekText = (String) previousWeek.getText();
        // The layout text's double space becomes "<< ", so the span over characters 0 to 2 below
        // colours just the arrows.
        previousWeekText = previousWeekText.replace("  ", "<< ");
        if (currentPregnancyCalendarWeekModel != null){
            // Week 2 is the first week, so its previous label is blanked, and weeks 3 to 41 show
            // week minus one. Example: week 10 looks up key 9 and puts that title in place of each
            // n.
            if(currentPregnancyCalendarWeekModel.getWeekNumber() == 2) {
                previousWeek.setText("");
            } else if (currentPregnancyCalendarWeekModel.getWeekNumber() > 2 && currentPregnancyCalendarWeekModel.getWeekNumber() <= 41){

                int previousWeekInt = currentPregnancyCalendarWeekModel.getWeekNumber() -1;
                String previousWeekTitle = pregnancyCalendarWeekModelMap.get(previousWeekInt).getTitle();
                previousWeekText = previousWeekText.replace("n", previousWeekTitle);
                Spannable previousWeekSpannable = new SpannableString(previousWeekText);
                previousWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.arrows)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                previousWeek.setText(previousWeekSpannable);

            }
        }
        // The listener is attached even when the label is blank, because previous() itself ignores
        // week 2.
        previousWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previous();
            }
        });

        String nextWeekText = (String) nextWeek.getText();
        // The double space becomes " >>". The span then runs from the first ">" to the end, so
        // only the arrows are coloured.
        nextWeekText = nextWeekText.replace("  ", " >>");
        if(currentPregnancyCalendarWeekModel != null){
            // Week 41 is the last week, so its next label is blanked, and weeks 2 to 40 show week
            // plus one.
            if (currentPregnancyCalendarWeekModel.getWeekNumber() == 41){
               nextWeek.setText("");
            }
            else if (currentPregnancyCalendarWeekModel.getWeekNumber() < 41 && currentPregnancyCalendarWeekModel.getWeekNumber() >= 2){
                int nextWeekInt = currentPregnancyCalendarWeekModel.getWeekNumber() + 1;
                String nextWeekTitle = pregnancyCalendarWeekModelMap.get(nextWeekInt).getTitle();
                nextWeekText = nextWeekText.replace("n", nextWeekTitle);
                Spannable nextWeekSpannable = new SpannableString(nextWeekText);
                nextWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.arrows)), nextWeekText.indexOf(">"), nextWeekText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                nextWeek.setText(nextWeekSpannable);
            }
        }
        nextWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        // Tapping the transparent board opens the link dialog.
        transparentLinkBoard.setOnClickListener(alertDialogOnClickLister);
        backButton = (Button)findViewById(R.id.backButton);
        backButton.setOnClickListener(backOnClickListener);
    }


    /**
     * Uses the same finish and animation as the back button, so both ways out slide the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }

    /**
     * Moves forward one week in place. It scrolls to the top and shows week plus one, then sets
     * the previous label from the week being left. The next label becomes week plus two, or blank
     * on arriving at 41. Example: from week 10 it shows 11, the previous link shows 10's title and
     * the next link shows 12's.
     */
    private void next() {
        if (currentPregnancyCalendarWeekModel != null){
            if(currentPregnancyCalendarWeekModel.getWeekNumber() != 41){
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                PregnancyCalendarWeekModel nextWeekModel = pregnancyCalendarWeekModelMap.get(currentPregnancyCalendarWeekModel.getWeekNumber() + 1);

                specificWeekHeader.setText("I Vecka "+nextWeekModel.getTitle());

                specificWeekImage.setImageResource(pregnancyCalendarSpecificWeekImageMapper.getSpecificWeekImageId(nextWeekModel.getImageName()));
                specificWeekText.setText(Html.fromHtml(nextWeekModel.getText()));

                Spannable previousWeekSpannable = new SpannableString("<< Vecka "+currentPregnancyCalendarWeekModel.getTitle());
                previousWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.arrows)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                previousWeek.setText(previousWeekSpannable);

                // Arriving at week 41 leaves no next week.
                if (nextWeekModel.getWeekNumber() == 41){
                    nextWeek.setText("");
                } else{
                    PregnancyCalendarWeekModel nextNextWeekModel = pregnancyCalendarWeekModelMap.get(nextWeekModel.getWeekNumber() + 1);
                    String nextWeekString = "Vecka "+ nextNextWeekModel.getTitle() + " >>";
                    Spannable nextWeekSpannable = new SpannableString(nextWeekString);
                    nextWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.arrows)), nextWeekString.indexOf(">"), nextWeekString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    nextWeek.setText(nextWeekSpannable);
                }
                // Assigned last because the previous label above needs the old week's title.
                currentPregnancyCalendarWeekModel = nextWeekModel;
            }
        }
    }

    /**
     * Mirrors next() going backwards. Example: from week 10 it shows 9, the next link shows 10's
     * title, and the previous link shows 8's title, or is blank on arriving at week 2.
     */
    private void previous() {
        if (currentPregnancyCalendarWeekModel != null){
            if(currentPregnancyCalendarWeekModel.getWeekNumber() != 2){
                scrollView.fullScroll(ScrollView.FOCUS_UP);
                PregnancyCalendarWeekModel previousWeekModel = pregnancyCalendarWeekModelMap.get(currentPregnancyCalendarWeekModel.getWeekNumber() -1);
                specificWeekHeader.setText("I Vecka "+previousWeekModel.getTitle());
                specificWeekImage.setImageResource(pregnancyCalendarSpecificWeekImageMapper.getSpecificWeekImageId(previousWeekModel.getImageName()));
                specificWeekText.setText(Html.fromHtml(previousWeekModel.getText()));

                // The week being left becomes the next link.
                String nextWeekString = "Vecka "+ currentPregnancyCalendarWeekModel.getTitle() + " >>";
                Spannable nextWeekSpannable = new SpannableString(nextWeekString);
                nextWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.arrows)),
                        nextWeekString.indexOf(">"), nextWeekString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                nextWeek.setText(nextWeekSpannable);

                if (previousWeekModel.getWeekNumber() == 2){
                    previousWeek.setText("");
                } else{
                    PregnancyCalendarWeekModel previousPreviousWeekModel = pregnancyCalendarWeekModelMap.get(previousWeekModel.getWeekNumber() -1);
                    Spannable previousWeekSpannable = new SpannableString("<< Vecka "+previousPreviousWeekModel.getTitle());
                    previousWeekSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.arrows)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                    previousWeek.setText(previousWeekSpannable);
                }

                // Assigned last because the next label above needs the old week's title.
                currentPregnancyCalendarWeekModel = previousWeekModel;
            }
        }
    }
}
