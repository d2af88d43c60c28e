package com.elrifen.ezreceipts;

/** Style resource ids that the dialogs read by name, looked up from R. */
public final class Styles {
    private Styles() {
    }

    public static final int dialogStyle = com.elrifen.ezreceipts.R.style.AlertDialogTheme;
    public static final int progressDialogStyle = com.elrifen.ezreceipts.R.style.ProgressDialogStyle;
}
