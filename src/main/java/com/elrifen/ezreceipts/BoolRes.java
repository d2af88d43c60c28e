package com.elrifen.ezreceipts;

/** Boolean resource ids that the code reads by name, looked up from R. */
public final class BoolRes {
    private BoolRes() {
    }

    public static final int allowScreenshots = com.elrifen.ezreceipts.R.bool.allow_screenshots;
}
