package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.ClaimItem;

/**
 * The amount of the claim item being entered. From here the user chooses how the claim is backed
 * (receipt or signature); opened from the summary it goes back there.
 */
public class WizardEnterAmountActivity extends WizardAmountActivity {

    @Override
    protected void updateHeader() {
        setHeaderText(getString(R.string.enter_amount_title), getString(R.string.wizard_enter_amount_body), -1);
    }

    @Override
    protected double getEnteredAmount() {
        return getCurrentClaimItem().getAmount();
    }

    @Override
    protected void saveAmount() {
        getCurrentClaimItem().setAmount(getInputAmount());
    }

    @Override
    protected void navigateNext() {
        if (isEditMode() || isReviewMode() || isSummaryFlow()) {
            navigateBack();
        } else {
            goToStep(WizardGetSignatureOrReceiptActivity.class);
        }
    }
}
