/*
 * Picks the next wizard step from the current claim's type and sets the header's step progress for
 * that type. Health care, dependent care and wellness claims go to the add-another-item step. PMP
 * claims go to the invoice step in FROM_RECEIPT mode, and every other type finishes this activity.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;

import com.elrifen.ezreceipts.bean.ClaimType;

public class WizardGetSignatureOrReceiptActivity extends WizardGetSignatureOrReceiptBaseActivity {


    @Override
    protected void onContinue()
    {
        super.onContinue();
        ClaimType type = getSession().getCurrentClaim().getType();
        // COMMUTER_CLAIM is not in this list, so commuter claims reach the final else and finish.
        if (type == ClaimType.HEALTH_CARE_CLAIM || type == ClaimType.DEPENDENT_CARE_CLAIM || type == ClaimType.WELLNESS_CLAIM) {
            goToStep(WizardAddAnotherItemActivity.class);
        } else if (type == ClaimType.PMP) {
            Bundle extras = new Bundle();
            // The extra's key is decoded at runtime
            int check = androidx.activity.d.a();
            extras.putSerializable(androidx.activity.d.b(675,
                    check * 5 % check != 0 ? androidx.activity.d.b(40, "3$*=??<qhgbewto") : "pwwk"),
                    WizardPMPInvoiceAndAccountNoActivity.Mode.FROM_RECEIPT);
            goToStepWithExtras(WizardPMPInvoiceAndAccountNoActivity.class, extras);
        } else {
            finish();
        }
    }

    @Override
    protected void updateProgressBar()
    {
        super.updateProgressBar();
        ClaimType type = getSession().getCurrentClaim().getType();
        // In each case the first argument is one larger than the second, for example 5 and 4 for
        // health care claims and 2 and 1 for the default.
        switch (type) {
            case HEALTH_CARE_CLAIM:
            case DEPENDENT_CARE_CLAIM:
            case COMMUTER_CLAIM:
            case WELLNESS_CLAIM:
                header.setStepProgress(5, 0x4);
                break;
            case HOLD_MY_RECEIPTS:
                header.setStepProgress(3, 0x2);
                break;
            case PMP:
                header.setStepProgress(6, 0x5);
                break;
            // Any type not listed above, including a new enum value, gets 2 and 1.
            default:
                header.setStepProgress(2, 0x1);
                break;
        }
    }


}
