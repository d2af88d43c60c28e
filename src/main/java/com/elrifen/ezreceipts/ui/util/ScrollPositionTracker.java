package com.elrifen.ezreceipts.ui.util;

/**
 * Screens with a scrolling list of photos.
 */
public final class ScrollPositionTracker {

    private ScrollPositionTracker() {
    }

    /** A screen that takes a photo off its claim when the user removes it from the strip. */
    public interface PhotoRemovalListener {
        void removePhoto(String path);
    }
}
