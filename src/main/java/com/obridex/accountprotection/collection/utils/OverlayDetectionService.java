/*
 * Reports whether a touch event carries the fully or the partially obscured window flag; any
 * exception while reading the flags, including a null event, yields false.
 */
package com.obridex.accountprotection.collection.utils;

import android.view.MotionEvent;

public class OverlayDetectionService {

    public static boolean isOverlayDetected(MotionEvent event) {
        try {
            int flags = event.getFlags();
            boolean flagWindowIsObscured = (flags & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
            boolean partiallyObstructed = (flags & MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED) != 0;
            return flagWindowIsObscured || partiallyObstructed;
        } catch (Throwable ignore) {
            return false;
        }
    }

}
