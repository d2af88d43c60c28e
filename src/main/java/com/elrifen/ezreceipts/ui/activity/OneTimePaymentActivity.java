package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.R;

/**
 * The pay-my-provider step for a user enrolled in an HSA and another health care account whose
 * claim is not complete yet when its dates are chosen: the one-time payment screen (its title in
 * the header). Continuing leaves the step.
 */
public class OneTimePaymentActivity extends WizardStepActivity {

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_custom_instructions);
    }

    @Override
    protected void setupViews(android.os.Bundle savedInstanceState) {
        headerLayout.setHeaderTitle(getString(R.string.oneTimePaymentTitle));
    }

    @Override
    protected void onContinue() {
        finish();
    }
}
