package com.elrifen.ezreceipts.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ui.common.AppDialog;
import com.elrifen.ezreceipts.ui.view.listeners.DialogActionCallback;

/**
 * The wizard step where the user types an amount for the current claim. The field starts with the
 * amount already on the claim (getEnteredAmount); continuing without an amount shows the missing
 * amount message, otherwise the amount is saved on the claim (saveAmount) and the wizard moves on
 * (navigateNext). Leaving backwards ends the step (onWizardExit). A step opened from the summary
 * (isSummaryFlow) goes back to it.
 */
public abstract class WizardAmountActivity extends WizardStepActivity implements DialogActionCallback {

    /** Boolean extra: the step was opened from the claim summary. */
    public static final String EXTRA_SUMMARY_FLOW = "wizard_summary_flow";

    public EditText amountEditText;

    /** The dialog on screen, if any; dialogShown stays true until one of its buttons closes it. */
    protected AppDialog dialog;
    protected boolean dialogShown;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_enter_amount);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        amountEditText = findViewById(R.id.amount_edit_text);
        double amount = getEnteredAmount();
        if (amount > 0) {
            amountEditText.setText(String.valueOf(amount));
        }
        updateHeader();
    }

    /**
     * Shows the step's title and explanation above the field.
     */
    protected abstract void updateHeader();

    /**
     * The amount the claim holds.
     */
    protected abstract double getEnteredAmount();

    /**
     * Stores getInputAmount() on the claim.
     */
    protected abstract void saveAmount();

    protected abstract void navigateNext();

    /**
     * The amount typed in the field; 0 when it holds no number.
     */
    protected double getInputAmount() {
        String text = amountEditText.getText().toString().replace(",", "").replace("$", "").trim();
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    protected void onContinue() {
        if (getInputAmount() <= 0) {
            showErrorDialog(getString(R.string.enter_amount_title), getString(R.string.error_amount_missing), -1);
            return;
        }
        saveAmount();
        navigateNext();
    }

    protected boolean isSummaryFlow() {
        return getIntent().getBooleanExtra(EXTRA_SUMMARY_FLOW, false);
    }

    /**
     * A new dialog of the app's style for this step.
     */
    protected AppDialog getDialogHost() {
        return new AppDialog(this);
    }

    /**
     * Makes the given button the one focused when the dialog shows.
     */
    protected void showDialog(AppDialog alert, int defaultButton) {
        alert.setOnShowListener(d -> {
            if (alert.getButton(defaultButton) != null) {
                alert.getButton(defaultButton).requestFocus();
            }
        });
    }

    @Override
    public void onDialogAction(DialogInterface closed, int which) {
        dialogShown = false;
        dialog = null;
    }
}
