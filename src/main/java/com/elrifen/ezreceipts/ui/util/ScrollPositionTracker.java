package com.elrifen.ezreceipts.ui.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Screens with a scrolling list of photos: the first and last positions each screen's list last
 * showed (recordPosition), by screen class.
 */
public final class ScrollPositionTracker {

    private final Map<String, int[]> positions = new HashMap<>();

    public ScrollPositionTracker() {
    }

    /** A screen that takes a photo off its claim when the user removes it from the strip. */
    public interface PhotoRemovalListener {
        void removePhoto(String path);
    }

    public void recordPosition(Activity screen, int firstVisible, int lastVisible) {
        positions.put(screen.getClass().getName(), new int[]{firstVisible, lastVisible});
    }
}
