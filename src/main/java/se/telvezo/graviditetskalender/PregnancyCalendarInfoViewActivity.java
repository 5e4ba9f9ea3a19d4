/*
 * Shows an info screen where tapping the background goes back and tapping a transparent image
 * opens a bottom-aligned dialog that offers to open a web address in the browser. onCreate binds
 * both views to click listeners. Tapping the image calls showDialog(DIALOG_LINK), which lets
 * onCreateDialog build the dialog and wire its buttons. Opening the link or cancelling calls
 * removeDialog, so the dialog is discarded and rebuilt the next time it is shown. Going back, from
 * the tap or the back key, finishes with a left/right slide.
 */
package se.telvezo.graviditetskalender;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

public class PregnancyCalendarInfoViewActivity extends Activity
{
    /**
     * Id passed to showDialog, onCreateDialog and removeDialog; it must match the case handled in
     * onCreateDialog.
     */
    private static final int DIALOG_LINK = 1;

    /**
     * Set in onCreateDialog, so it stays null until the dialog is first built, which the touch
     * listener checks.
     */
    private Button openWebBrowserButton;

    private TableLayout clickableArea;
    private ImageView transparentLinkBoard;

    private android.view.View.OnClickListener backOnClickListener =
        new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                // Called right after finish() so this close uses these slide animations instead of
                // the default transition.
                overridePendingTransition(R.anim.in_left, R.anim.out_right);
            }
        };

    private android.view.View.OnClickListener transparentLinkBoardOnClickLister =
        new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent openLinkIntent =
                    new Intent
                        (Intent.ACTION_VIEW,
                        Uri.parse(
                            getResources().getString(R.string.elevenSeventySevenDotSE)));

                startActivity(openLinkIntent);

                // Removes the dialog after starting the browser, so it is not still open when the
                // user comes back.
                removeDialog(DIALOG_LINK);
            }
        };

    private android.view.View.OnTouchListener changeTextColorTouchLister =
        new android.view.View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                if(openWebBrowserButton != null)
                {
                    // The button text turns white while pressed and black again on release.
                    if(event.getAction() == MotionEvent.ACTION_DOWN)
                        openWebBrowserButton.setTextColor(Color.WHITE);
                    else
                    if(event.getAction() == MotionEvent.ACTION_UP)
                        openWebBrowserButton.setTextColor(Color.BLACK);
                }

                // Returning false leaves the event unconsumed, so the button's click listener
                // still runs.
                return false;
            }
        };

    private android.view.View.OnClickListener cancelOnClickLister =
        new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                removeDialog(DIALOG_LINK);
            }
        };

    private android.view.View.OnClickListener alertDialogOnClickLister =
        new android.view.View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showDialog(DIALOG_LINK);
            }
        };

    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;

        switch(id)
        {
            case DIALOG_LINK:

                dialog = new Dialog(this);

                // requestFeature has to come before setContentView, or Android throws.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.pregnancy_calendar_custom_dialog);

                dialog.getWindow().setGravity(Gravity.BOTTOM);

                TextView goTo =
                (TextView)dialog.findViewById(
                    R.id.elevenSeventySevenDotSELinkTxt);

                // The label is the "goTo" text, a space, and then the same address the open button
                // launches.
                goTo.setText(
                    getResources().getString(R.string.goTo) + " " +
                    getResources().getString(R.string.elevenSeventySevenDotSE));

                openWebBrowserButton =
                    (Button)dialog.findViewById(
                        R.id.openWebBrowserButton);

                Button cancelButton =
                    (Button)dialog.findViewById(
                        R.id.cancelButton);

                openWebBrowserButton.
                    setOnClickListener(
                        transparentLinkBoardOnClickLister);

                openWebBrowserButton.
                    setOnTouchListener(
                        changeTextColorTouchLister);

                cancelButton.
                    setOnClickListener(
                        cancelOnClickLister);

                break;
        }

        // Any id other than DIALOG_LINK returns null.
        return(dialog);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pregnancy_calender_info_view);

        transparentLinkBoard =
            (ImageView)findViewById(R.id.transparentLinkBoard);

        clickableArea =
            (TableLayout)findViewById(R.id.clickableArea);

        transparentLinkBoard.
            setOnClickListener(alertDialogOnClickLister);

        clickableArea.
            setOnClickListener(backOnClickListener);
    }

    @Override
    public void onBackPressed()
    {
        // The back key behaves like tapping the background area, with the same slide transition.
        finish();
        overridePendingTransition(R.anim.in_left, R.anim.out_right);
    }
}
