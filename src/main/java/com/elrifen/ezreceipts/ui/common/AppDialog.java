package com.elrifen.ezreceipts.ui.common;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * The app's alert dialog (title, message, icon and up to three buttons), themed with the app's
 * alert dialog style.
 */
public class AppDialog extends AlertDialog {

    public AppDialog(Context context) {
        super(context, com.elrifen.ezreceipts.R.style.AlertDialogTheme);
    }

    // wizard: the wizard steps' names for the message, icon and buttons
    public void setDialogMessage(CharSequence message) {
        setMessage(message);
    }

    public void setDialogIcon(int iconId) {
        setIcon(iconId);
    }

    public void setDialogButton(int which, CharSequence label, android.content.DialogInterface.OnClickListener listener) {
        setButton(which, label, listener);
    }
}
