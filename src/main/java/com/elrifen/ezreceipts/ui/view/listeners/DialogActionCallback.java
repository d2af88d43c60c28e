package com.elrifen.ezreceipts.ui.view.listeners;

import android.content.DialogInterface;

/**
 * The screen that opened a dialog, told when one of the dialog's buttons closed it.
 */
public interface DialogActionCallback {

    void onDialogAction(DialogInterface dialog, int which);
}
