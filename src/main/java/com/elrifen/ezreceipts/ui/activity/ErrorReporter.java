package com.elrifen.ezreceipts.ui.activity;

import android.util.Log;

/**
 * Reports an error the screens caught and carry on after: written to the log, as an error, or as
 * a warning when the screen handled it.
 */
final class ErrorReporter {

    private static final String TAG = "ErrorReporter";

    private ErrorReporter() {
    }

    static void report(Throwable error, boolean handled) {
        if (handled) {
            Log.w(TAG, error);
        } else {
            Log.e(TAG, "unhandled", error);
        }
    }
}
