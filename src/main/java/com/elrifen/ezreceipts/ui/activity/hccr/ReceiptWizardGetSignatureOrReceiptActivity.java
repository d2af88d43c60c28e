/*
 * Signature-or-receipt step of the claim wizard. Each override runs the base behaviour first, then
 * reads the session's current claim. The claim's type decides where navigation goes next. Whether
 * an actual receipt was selected decides the header's step progress.
 */
package com.elrifen.ezreceipts.ui.activity.hccr;

import android.view.View;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.HealthCareCardReceipt;
import com.elrifen.ezreceipts.ui.activity.WizardGetSignatureOrReceiptBaseActivity;
import com.elrifen.ezreceipts.ui.activity.WizardSummaryActivity;

import java.util.List;

public class ReceiptWizardGetSignatureOrReceiptActivity extends WizardGetSignatureOrReceiptBaseActivity {
    /**
     * Reads the current claim from the session, and returns null if that call throws
     * ReceiptWizardGetSignatureOrReceiptActivityException.
     */
    private Claim getClaim() {
        try {
            return getSession().getCurrentClaim();
        } catch (ReceiptWizardGetSignatureOrReceiptActivityException e) {
            return null;
        }
    }

    @Override
    protected void navigateNext() {
        try {
            // The base navigation runs first; only after it does the claim type choose the next
            // screen.
            super.navigateNext();
            // Denied and unverified transactions close the wizard; a health care card receipt goes
            // on to the summary. Other types stop here.
            switch (getClaim().getType()) {
                case DENIED_TRANSACTION:
                case UNVERIFIED_TRANSACTION:
                    finish();
                    break;
                case HEALTH_CARE_CARD_RECEIPT:
                    launchActivity(WizardSummaryActivity.class);
                    break;
                default:
                    return;
            }
        } catch (ReceiptWizardGetSignatureOrReceiptActivityException e) {
            return;
        }
    }

    @Override
    protected void refreshContent() {
        try {
            super.refreshContent();
            // A null claim fails instanceof, so it takes the else branch and gets progress 2, 1.
            if (getClaim() instanceof HealthCareCardReceipt &&
                    ((HealthCareCardReceipt) getClaim()).isActualReceiptSelected()) {
                header.setStepProgress(4, 3);
            } else {
                header.setStepProgress(2, 1);
            }
        } catch (ReceiptWizardGetSignatureOrReceiptActivityException e) {
        }
    }

    @Override
    protected void addNavigationViews(List<View> views) {
        // Appends to the caller's list in order: the list view, then the header's bottom area,
        // then its bottom-right text view.
        views.add(findViewById(R.id.list));
        views.add(header.getBottomArea());
        views.add(header.getBottomRightTv());
    }
}
