package com.elrifen.ezreceipts.ui.util;

import android.app.Activity;

/**
 * Screens with a scrolling list of photos. The positions a list reports (recordPosition) are
 * restored by no screen of this version, so none is kept.
 */
public final class ScrollPositionTracker {

    public ScrollPositionTracker() {
    }

    /** A screen that takes a photo off its claim when the user removes it from the strip. */
    public interface PhotoRemovalListener {
        void removePhoto(String path);
    }

    public void recordPosition(Activity screen, int firstVisible, int lastVisible) {
    }
}
