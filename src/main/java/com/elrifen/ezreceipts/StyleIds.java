package com.elrifen.ezreceipts;

/** Style resource ids that the code reads by name, looked up from R. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int dialogTheme = com.elrifen.ezreceipts.R.style.AlertDialogTheme;
}
