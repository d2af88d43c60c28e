package com.elrifen.ezreceipts.ui.activity;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.ClaimItem;

/**
 * Asks whether the claim gets another item: yes starts a new item at its expense type, no goes
 * on to the claim's summary.
 */
public class WizardAddAnotherItemActivity extends WizardStepActivity {

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_add_another_item);
    }

    @Override
    protected void setupViews(android.os.Bundle savedInstanceState) {
        setHeaderText(getString(R.string.wizard_add_another_item_title), getString(R.string.wizard_add_another_item_body), -1);
        findViewById(R.id.add_item_yes_btn).setOnClickListener(v -> {
            getSession().getCurrentClaim().getItems().addItem(new ClaimItem());
            goToStep(WizardSelectExpenseTypeActivity.class);
        });
        findViewById(R.id.add_item_no_btn).setOnClickListener(v -> onContinue());
    }

    @Override
    protected void onContinue() {
        goToStep(WizardSummaryActivity.class);
    }
}
