package com.elrifen.ezreceipts.ui.view.listeners;

import android.content.DialogInterface;

/**
 * A dialog button's action: onButtonClick does what the button is for, then the screen that
 * opened the dialog is told (DialogActionCallback).
 */
public abstract class DialogButtonListener implements DialogInterface.OnClickListener {

    private final DialogActionCallback callback;

    protected DialogButtonListener(DialogActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        onButtonClick(dialog, which);
        if (callback != null) {
            callback.onDialogAction(dialog, which);
        }
    }

    public void onButtonClick(DialogInterface dialog, int which) {
        onButtonClicked(dialog, which);
    }

    /**
     * The name some screens give onButtonClick.
     */
    public void onButtonClicked(DialogInterface dialog, int which) {
    }
}
