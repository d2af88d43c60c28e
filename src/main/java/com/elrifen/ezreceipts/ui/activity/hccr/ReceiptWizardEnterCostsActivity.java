/*
 * Implements the amount step that reads and saves the swipe amount on the current health care card
 * receipt claim. Moving next sets the direction to right, then opens the summary in summary flow
 * or the signature-or-receipt step otherwise. On exit, it calls setReceiptFlow with true after the
 * base handling.
 */
package com.elrifen.ezreceipts.ui.activity.hccr;

import android.os.Bundle;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.a_framework.util.AccessibilityUtils;
import com.elrifen.ezreceipts.a_framework.util.ClaimTextHelper;
import com.elrifen.ezreceipts.bean.Direction;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.ui.activity.WizardAmountActivity;
import com.elrifen.ezreceipts.ui.activity.WizardSummaryActivity;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

public class ReceiptWizardEnterCostsActivity extends WizardAmountActivity {

    @Override
    protected void updateHeader() {

        setHeaderText(getString(R.string.enter_card_use_amount),
                getString(R.string.enter_card_use_amount_body), -1);
    }

    @Override
    protected double getEnteredAmount() {
        // The stored swipe amount is shown again when the step is revisited.
        return ((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).getSwipeAmount();
    }

    @Override
    protected void saveAmount() {

        ((HealthCareCardReceipt) getClaimSession().getCurrentClaim()).setSwipeAmount(getInputAmount());
    }

    @Override
    protected void navigateNext() {
        getClaimSession().setNavigationDirection(Direction.RIGHT);

        // The same isSummaryFlow result also picks the header button state in onCreateContent, so
        // both stay consistent.
        if (isSummaryFlow())
            startActivity(WizardSummaryActivity.class);
        else
            startActivity(ReceiptWizardGetSignatureOrReceiptActivity.class);
    }

    @Override
    protected void onWizardExit() {
        super.onWizardExit();
        ClaimTextHelper.setReceiptFlow(this, true);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.enter_card_use_amount);
    }

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        headerLayout.setBottomRightBtnMode(HeaderLinearLayout.BtnMode.ICON);
        headerLayout.setButtonState(isSummaryFlow() ? 3 : 4, 2);
        headerLayout.setBottomRightBtnContentDescription(AccessibilityUtils.contentDescriptionOf(getTitleText()));
    }
}
