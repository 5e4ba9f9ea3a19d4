/*
 * Stand-in for the Facebook client (com.facebook.android.Facebook). The real client is served only
 * as an AAR with unserved dependencies, and its sign-in needs Facebook's servers, so this plain
 * stand-in signs in at once and posts a dialog by logging it. Only the members the app calls.
 */
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.UUID;

public class Facebook {

    public static final int FORCE_DIALOG_AUTH = -1;

    private static final String LOG_TAG = "Facebook";
    private static final long SESSION_LENGTH = 60L * 24 * 60 * 60 * 1000;

    private final String appId;
    private String accessToken;
    private long accessExpires;

    public interface DialogListener {
        void onComplete(Bundle values);

        void onFacebookError(FacebookError e);

        void onError(DialogError e);

        void onCancel();
    }

    public Facebook(String appId) {
        this.appId = appId;
    }

    /** Signs in at once: no server can be reached, so a new token is handed out. */
    public void authorize(Activity activity, String[] permissions, int activityCode,
            DialogListener listener) {
        accessToken = appId + "-" + UUID.randomUUID();
        accessExpires = System.currentTimeMillis() + SESSION_LENGTH;
        Bundle values = new Bundle();
        values.putString("access_token", accessToken);
        values.putLong("expires_in", accessExpires);
        listener.onComplete(values);
    }

    /** Posts by logging the action and each parameter. */
    public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
        Log.i(LOG_TAG, "dialog " + action);
        for (String key : parameters.keySet()) {
            Log.i(LOG_TAG, key + "=" + parameters.getString(key));
        }
        listener.onComplete(new Bundle());
    }

    /** The stand-in signs in without an activity, so there is no result to hand on. */
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
    }

    public boolean isSessionValid() {
        return accessToken != null
                && (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public long getAccessExpires() {
        return accessExpires;
    }

    public void setAccessExpires(long accessExpires) {
        this.accessExpires = accessExpires;
    }
}
