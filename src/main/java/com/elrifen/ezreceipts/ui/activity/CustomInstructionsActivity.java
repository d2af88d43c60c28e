package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;

import app.di.AppInjector;
import instructions.CustomInstructionsVolatileStorage;

/**
 * The instructions the plan of the current claim gives for its claims (the custom instructions
 * store's text for the claim's benefit type). Continuing leaves the wizard step.
 */
public class CustomInstructionsActivity extends WizardStepActivity {

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_custom_instructions);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        headerLayout.setHeaderTitle(getString(R.string.wizard_custom_instructions_title));
        CustomInstructionsVolatileStorage store = AppInjector.Companion.getInstance().getInstance(CustomInstructionsVolatileStorage.class);
        ((TextView) findViewById(R.id.text)).setText(store.getCustomInstructions(getSession().getCurrentClaim().getBenefitTypeId()));
    }

    @Override
    protected void onContinue() {
        finish();
    }
}
