package com.elrifen.ezreceipts.ui.util;

import android.app.Activity;

/**
 * Colours of the system bars around a screen.
 */
public final class NavigationHelper {

    private NavigationHelper() {
    }

    /**
     * Paints the status bar and the navigation bar of the activity's window.
     */
    public static void applyBarColors(Activity activity, int statusBarColor, int navigationBarColor) {
        activity.getWindow().setStatusBarColor(statusBarColor);
        activity.getWindow().setNavigationBarColor(navigationBarColor);
    }
}
