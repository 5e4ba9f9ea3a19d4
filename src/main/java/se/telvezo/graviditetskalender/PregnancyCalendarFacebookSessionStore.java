/*
 * Keeps a Facebook client's access token and expiry in a private SharedPreferences file so a login
 * survives between runs. save copies both values out of the client, and restore copies them back
 * in and returns the client's own validity check. clear wipes the file, so the next restore loads
 * no token.
 */
package se.telvezo.graviditetskalender;

import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.android.Facebook;

public class PregnancyCalendarFacebookSessionStore
{
    private static final String TOKEN = "access-token";
    private static final String EXPIRES = "expires-in";
    private static final String FILE_NAME = "facebook-session-preferences";

    public static boolean save(Facebook session, Context context)
    {
        SharedPreferences.Editor editor =
            context.getSharedPreferences(
                FILE_NAME,
                Context.MODE_PRIVATE).
                edit();

        editor.putString(TOKEN, session.getAccessToken());
        editor.putLong(EXPIRES, session.getAccessExpires());

        // commit writes synchronously and returns whether the write succeeded.
        return editor.commit();
    }

    public static boolean restore(Facebook session, Context context)
    {
        SharedPreferences savedSession =
            context.getSharedPreferences(
                FILE_NAME,
                Context.MODE_PRIVATE);

        // Missing entries restore as a null token and an expiry of 0, and isSessionValid judges
        // the result.
        session.setAccessToken(savedSession.getString(TOKEN, null));
        session.setAccessExpires(savedSession.getLong(EXPIRES, 0));

        return session.isSessionValid();
    }

    public static void clear(Context context)
    {
        SharedPreferences.Editor editor =
            context.getSharedPreferences(
                FILE_NAME,
                Context.MODE_PRIVATE).
                edit();

        editor.clear();
        editor.commit();
    }
}
