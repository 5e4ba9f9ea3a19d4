/*
 * Stand-in for the Facebook client's DialogError: a dialog that failed to load.
 */
package com.facebook.android;

public class DialogError extends Throwable {

    private static final long serialVersionUID = 1L;
}
