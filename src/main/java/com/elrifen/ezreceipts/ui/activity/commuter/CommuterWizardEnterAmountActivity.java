/*
 * Implements the amount-entry step for a commuter claim. The amount is read from and saved to the
 * claim held by the session, and a switch is tied to the claim's flag for using the balance to pay
 * for the next order. When Done is tapped, the typed amount is compared with the claim's balance.
 * If the amount is over the balance, a non-cancelable dialog opens whose OK button resets the
 * amount through ResetAmountListener. Otherwise the navigation direction is set to right and the
 * signature-or-receipt step starts.
 */
package com.elrifen.ezreceipts.ui.activity.commuter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.xml.CommuterClaim;
import com.elrifen.ezreceipts.ui.activity.WizardAmountActivity;
import com.elrifen.ezreceipts.ui.activity.WizardGetSignatureOrReceiptActivity;
import com.elrifen.ezreceipts.ui.common.AppDialog;
import com.elrifen.ezreceipts.ui.util.BaseConstants;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;


public class CommuterWizardEnterAmountActivity extends WizardAmountActivity {
    
    @Override
    protected void updateHeader() {
        setHeaderText(getString(R.string.enter_claim_amount),
                getString(R.string.enter_claim_amount_commuter), -1);
    }

    @Override
    protected double getEnteredAmount() {
        CommuterClaim currentClaim = (CommuterClaim) getClaimSession().getCurrentClaim();
        // Returns the value already stored on the claim, so a revisited step shows the earlier
        // amount.
        return currentClaim.getAmount();
    }


    
    @Override
    protected void saveAmount() {
        ((CommuterClaim) getClaimSession().getCurrentClaim()).setAmount(getInputAmount());

    }
            
    @Override
    protected void navigateNext() {
        startActivity(WizardGetSignatureOrReceiptActivity.class);
    }
    
    @Override
    protected void onWizardExit() {
        super.onWizardExit();
        // After the base exit handling, this step closes itself, so it is not left on the back
        // stack.
        finish();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.enter_claim_amount);
    }
    
    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        headerLayout.setButtonState(5, 3);
        headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.ICON);
        headerLayout.setBottomRightBtnContentDescription(AccessibilityUtils.contentDescriptionOf(getTitleText()));

        View doneBtn = findViewById(R.id.done_btn);

        final CommuterClaim currentClaim =
                (CommuterClaim) getClaimSession().getCurrentClaim();

        SwitchMaterial useEntireN1BalanceNextOrder = ((SwitchMaterial)findViewById(R.id.switchMaterial));
        useEntireN1BalanceNextOrder.setVisibility(View.VISIBLE);

        // Clear the listener so restoring the saved state does not write back to the claim
        useEntireN1BalanceNextOrder.setOnCheckedChangeListener(null);
        useEntireN1BalanceNextOrder.setChecked(currentClaim.isUseBalanceToPayForNextOrder());
        // Each toggle writes straight to the claim object captured above, so no separate save step
        // is needed for this flag.
        useEntireN1BalanceNextOrder.setOnCheckedChangeListener((buttonView, isChecked) -> {

                currentClaim.setUseBalanceToPayForNextOrder(isChecked);
        });

        // The claim captured at create time is passed in, so the balance check uses that same
        // object.
        doneBtn.setOnClickListener(v -> onDoneClick(currentClaim, v));
    }

    private void onDoneClick(CommuterClaim currentClaim, View v) {
        // The keyboard is hidden on both paths, before the dialog appears and before navigation.
        hideVirtualKeyboard(amountEditText);
        // Example: input 120.00 against a balance of 100.00 shows the dialog and stays on this
        // step; 100.00 against 100.00 is not greater, so it moves on.
        if (isAmountOverBalance(currentClaim)){
            showBalanceExceededDialog(currentClaim);
        } else {
            getClaimSession().setNavigationDirection(Direction.RIGHT);
            navigateNext();
        }
    }

    private boolean isAmountOverBalance(CommuterClaim currentClaim) {

        try {
            return getInputAmount() > currentClaim.getBalance();
        }catch (CommuterWizardEnterAmountException e){
            return false;
        }
    }

    private void showBalanceExceededDialog(CommuterClaim currentClaim) {
        // The dialogShown flag blocks a second dialog while it is true; this method only ever sets
        // it.
        if(!dialogShown) {
            AppDialog alert = getDialogHost();

                alert.setTitle(getString(R.string.balance_exceeded));
                // The message format receives the balance formatted with CURRENCY_FORMAT, then the
                // benefit month name, in that order.
                alert.setMessage(String.format(getString(R.string.balance_exceeded_message),
                        BaseConstants.CURRENCY_FORMAT.format(currentClaim.getBalance()),
                        currentClaim.getBenefitMonthName()));
                alert.setCancelable(false);
                alert.setIcon(android.R.attr.alertDialogIcon);

                // The only button set is the negative one, labelled OK; the activity is passed
                // both as the listener's target and as its callback.
                alert.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.ok),
                        new ResetAmountListener(this, this));

            showDialog(alert, DialogInterface.BUTTON_POSITIVE);
            alert.show();
            // The shown dialog is kept in the dialog field.
            dialog = alert;
            dialogShown = true;
        }
    }
}
