/*
 * Stand-in for the Facebook client's Util: only clearCookies, which the app calls.
 */
package com.facebook.android;

import android.content.Context;
import android.webkit.CookieManager;

public final class Util {

    private Util() {
    }

    /** Clears the WebView cookie store, where a sign-in keeps its cookies. */
    public static void clearCookies(Context context) {
        CookieManager.getInstance().removeAllCookie();
    }
}
