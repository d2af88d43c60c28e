package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.R;

/**
 * A commuter claim made without a receipt: the user confirms that none is sent and submits the
 * claim.
 */
public class WizardNoReceiptActivity extends WizardClaimSubmissionActivity {

    @Override
    protected void applyLayoutForClaimType() {
        setContentView(R.layout.wizard_no_receipt);
    }

    @Override
    protected void setupViews(android.os.Bundle savedInstanceState) {
        setHeaderText(getString(R.string.wizard_no_receipt_title), getString(R.string.wizard_no_receipt_body), -1);
        findViewById(R.id.submit_button).setOnClickListener(v -> submitClaim(false));
    }
}
