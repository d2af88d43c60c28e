package com.elrifen.ezreceipts.analytics;

import android.content.res.Configuration;

import com.elrifen.ezreceipts.EzReceiptsApp;

/**
 * Helpers for the screen names the wizard steps report.
 */
public final class AnalyticsUtils {

    private AnalyticsUtils() {
    }

    /**
     * The part every reported screen name ends with: the orientation the screen is shown in.
     */
    public static String getScreenSuffix() {
        int orientation = EzReceiptsApp.getInstance().getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_LANDSCAPE ? " (landscape)" : " (portrait)";
    }
}
