/*
 * Sets up a provider-entry screen with a top-mode header and a visible done button. Both the done
 * button and the header's left button call completeEntry, each after any base handling. onContinue
 * opens WizardSelectProviderActivity.
 */
package com.elrifen.ezreceipts.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

public class WizardEnterProviderWithoutStepsActivity extends BaseWizardActivity {

    private MaterialButton doneButton;

    @Override
    protected void onCreateContent(Bundle savedInstanceState) {
        // Base setup runs before header and the done button are touched.
        super.onCreateContent(savedInstanceState);

        header.setMode(HeaderLinearLayout.Mode.TOP);
        header.setTitle(getTitleText());
        header.setTitleColor(ContextCompat.getColor(this, R.color.heq_white));
        header.setLeftButtonMode(HeaderLinearLayout.BtnMode.ICON);
        // The right button is hidden, so the left icon and the done button are this screen's only
        // exits.
        header.setRightButtonMode(HeaderLinearLayout.BtnMode.GONE);

        doneButton = findViewById(R.id.done_btn);
        doneButton.setVisibility(View.VISIBLE);
        bindDoneClickListener();
    }


    @Override
    protected String getTitleText() {
        return getString(R.string.enter_provider);
    }

    private void bindDoneClickListener() {
        doneButton.setOnClickListener(v -> onDoneClicked(v));
    }

    private void onDoneClicked(View view) {
        completeEntry();
    }

    @Override
    protected void onLeftButtonClicked() {
        super.onLeftButtonClicked();
        // Runs after the base left-button handling, which makes it the same exit as the done
        // button.
        completeEntry();
    }

    @Override
    protected void onContinue() {
        super.onContinue();
        openScreen(WizardSelectProviderActivity.class);
    }
}
