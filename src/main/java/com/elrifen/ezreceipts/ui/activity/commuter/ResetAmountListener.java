/*
 * Handles the button on the balance-exceeded dialog. The commuter activity's amount field is set
 * to zero using AMOUNT_FORMAT, and the keyboard reopens on that field so a new amount can be
 * typed.
 */
package com.elrifen.ezreceipts.ui.activity.commuter;

import android.content.DialogInterface;

import com.elrifen.ezreceipts.ui.activity.BaseActivity;
import com.elrifen.ezreceipts.ui.util.BaseConstants;
import com.elrifen.ezreceipts.ui.view.listeners.DialogActionCallback;
import com.elrifen.ezreceipts.ui.view.listeners.DialogButtonListener;

class ResetAmountListener extends DialogButtonListener {

    private final CommuterWizardEnterAmountActivity activity;

    ResetAmountListener(CommuterWizardEnterAmountActivity activity,
            DialogActionCallback callback) {
        // The callback goes to the superclass; the activity is kept only for its amount field.
        super(callback);
        this.activity = activity;
    }

    @Override
    public void onButtonClick(DialogInterface d, int i) {
        activity.amountEditText.setText(BaseConstants.AMOUNT_FORMAT.format(0));
        BaseActivity.showVirtualKeyboard(activity.amountEditText);
    }
}
