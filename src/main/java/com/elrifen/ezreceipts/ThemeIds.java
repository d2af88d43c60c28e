package com.elrifen.ezreceipts;

/** Theme resource ids that the code reads by name, looked up from R. */
public final class ThemeIds {
    private ThemeIds() {
    }

    public static final int dialogTheme = com.elrifen.ezreceipts.R.style.AlertDialogTheme;
}
