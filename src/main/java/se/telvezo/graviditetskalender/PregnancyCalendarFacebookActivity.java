/*
 * Posts a feed entry about the current pregnancy week to Facebook, then closes itself. onCreate
 * reads the week from the launching intent's extras and builds the Facebook client, and the first
 * onResume starts publishPost. publishPost restores a stored session and either opens the feed
 * dialog at once or runs authorization first, whose listener then opens the feed dialog and saves
 * the session. Feed results and login failures or cancels go to finishMe, and errors also clear
 * the stored session.
 */
package se.telvezo.graviditetskalender;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

public class PregnancyCalendarFacebookActivity extends Activity
    implements DialogInterface.OnCancelListener
{
    public static final String LOG_TAG = ".FaceBookActivity";

    /**
     * Week read from the "currentWeek" extra; 0 means nothing is posted and the activity simply
     * finishes.
     */
    private int currentWeek;
    private Facebook facebook;
    /**
     * Makes the post flow start only on the first onResume; later resumes, such as after returning
     * from another activity, would otherwise start a second flow.
     */
    private boolean triggeredFaceBook;
    /**
     * Lets finishMe's body run once, even when several callbacks call it for the same outcome.
     */
    private boolean finishMeCalledOnceBefore;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Exceptions here are logged rather than rethrown, so the activity still starts.
        try
        {
            currentWeek =
                getIntent().getExtras().getInt("currentWeek");

            facebook =
                new Facebook(getString(R.string.pregnancyCalendarAppId));
        }
        catch(Throwable t)
        {
            Log.e(LOG_TAG, "onCreate: ", t);
        }
    }

    @Override
    protected void onResume()
    {
        if(!triggeredFaceBook)
        {
            triggeredFaceBook = true;

            publishPost();
        }

        super.onResume();
    }

    private void publishPost()
    {
        // Loads the stored token and expiry into the client and reports whether they form a valid
        // session.
        boolean isSessionValid =
            PregnancyCalendarFacebookSessionStore.restore(facebook, this);

        if(isSessionValid)
        {
            openPostDialog();
        }
        else
        {
            // With no valid stored session, log in through the forced login dialog, asking for
            // offline_access; LoginDialogListener continues to the feed dialog on success.
            String[] permissions = {"offline_access"};

            facebook.authorize(
                this,
                permissions,
                Facebook.FORCE_DIALOG_AUTH,
                new LoginDialogListener());
        }
    }

    private void openPostDialog()
    {
        if(currentWeek != 0)
        {
            Bundle params = new Bundle();

            // The "$week" placeholder in the title becomes the week number, e.g. week 7 gives "7".
            params.putString(
                "name",
                getString(R.string.facebookName).
                    replace("$week", String.valueOf(currentWeek)));

            params.putString(
                "link",
                getString(R.string.facebookLink));

            // The picture file name is zero-padded to two digits: week 7 gives "07", week 23 gives
            // "23".
            if(currentWeek < 10)
            {
                params.putString(
                "picture",
                getString(R.string.facebookPic).
                    replace("$fileName", "0" + String.valueOf(currentWeek)));
            }
            else
            {
                params.putString(
                "picture",
                getString(R.string.facebookPic).
                    replace("$fileName", String.valueOf(currentWeek)));
            }

            // Caption and description are sent as empty strings.
            params.putString("caption", "");
            params.putString("description", "");

            facebook.dialog(
                this,
                "feed",
                params,
                new FeedPostDialogListener());
        }
        else
        {
            finishMe(false);
        }
    }

    /**
     * With false it calls finish(); with true it only clears the Facebook cookies and leaves the
     * activity open. Because of the once-only guard, a call with false after a call with true no
     * longer finishes.
     */
    private void finishMe(boolean showErrorDialog)
    {
        if(!finishMeCalledOnceBefore)
        {
            finishMeCalledOnceBefore = true;

            if(showErrorDialog)
            {
                try
                {
                    // A failure to clear cookies is logged at debug level and swallowed.
                    Util.clearCookies(this);
                }
                catch(Exception e)
                {
                    Log.d(LOG_TAG, "finishMe() error during clear cookies", e);
                }
            }
            else
            {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Every activity result is passed to the client's authorizeCallback, which handles the
        // results of its own authorization request.
        facebook.authorizeCallback(requestCode, resultCode, data);
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        Log.d(LOG_TAG, "onCancel");

        finishMe(false);
    }

    /**
     * On success it opens the feed dialog and stores the new token and expiry so later runs skip
     * the login. On errors it wipes the stored session and calls finishMe(true), and on cancel it
     * just finishes.
     */
    private final class LoginDialogListener implements Facebook.DialogListener
    {
        public void onComplete(Bundle values)
        {
            Log.d(LOG_TAG, "LoginDialogListener.onComplete");

            openPostDialog();

            PregnancyCalendarFacebookSessionStore.save(facebook,
                PregnancyCalendarFacebookActivity.this);
        }

        public void onFacebookError(FacebookError error)
        {
            Log.d(LOG_TAG, "LoginDialogListener.onFacebookError", error);

            PregnancyCalendarFacebookSessionStore.clear(
                PregnancyCalendarFacebookActivity.this);

            finishMe(true);
        }

        public void onError(DialogError error)
        {
            Log.d(LOG_TAG, "LoginDialogListener.onError: ", error);

            PregnancyCalendarFacebookSessionStore.clear(
                PregnancyCalendarFacebookActivity.this);

            finishMe(true);
        }

        @Override
        public void onCancel()
        {
            Log.d(LOG_TAG, "LoginDialogListener.onCancel: ");

            finishMe(false);
        }
    }

    /**
     * Success and cancel close the activity. Errors wipe the stored session, so the next attempt
     * logs in again, and then call finishMe(true).
     */
    public class FeedPostDialogListener implements Facebook.DialogListener
    {
        public void onComplete(Bundle values)
        {
            Log.d(LOG_TAG, "FeedPostDialogListener.onComplete");

            finishMe(false);
         }

        public void onFacebookError(FacebookError error)
        {
            Log.d(LOG_TAG, "FeedPostDialogListener.onFacebookError", error);

            PregnancyCalendarFacebookSessionStore.clear(
                PregnancyCalendarFacebookActivity.this);

            finishMe(true);
        }

        public void onError(DialogError e)
        {
            Log.d(LOG_TAG, "FeedPostDialogListener.onError: ", e);

            PregnancyCalendarFacebookSessionStore.clear(
                PregnancyCalendarFacebookActivity.this);

            finishMe(true);
        }

        @Override
        public void onCancel()
        {
            Log.d(LOG_TAG, "FeedPostDialogListener.onCancel: ");

            finishMe(false);
        }
    }
}
