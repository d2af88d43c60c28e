package com.elrifen.ezreceipts.ui.activity;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.Files;

import java.util.ArrayList;
import java.util.List;

/**
 * The wizard step where the user chooses how the claim is backed: receipt images, or a signature
 * in place of a receipt (the claim's files are marked as a signature). The choice is kept on the
 * claim; the summary later opens the receipt preview or the signature screen for it. Choosing an
 * entry continues (onContinue, then navigateNext), each step naming its next screen.
 */
public abstract class WizardGetSignatureOrReceiptBaseActivity extends WizardStepActivity {

    /** List positions of the two choices. */
    private static final int CHOICE_RECEIPT = 0;
    private static final int CHOICE_SIGNATURE = 1;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_get_signature_or_receipt);
    }

    @Override
    protected void setupViews(android.os.Bundle savedInstanceState) {
        ListView list = findViewById(R.id.list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice,
                new String[]{getString(R.string.wizard_choice_receipt), getString(R.string.wizard_choice_signature)}));
        list.setOnItemClickListener((parent, view, position, id) -> onChoice(position));
        List<View> views = new ArrayList<>();
        addNavigationViews(views);
        for (View view : views) {
            view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }
    }

    @Override
    protected void updateViews() {
        refreshContent();
        updateProgressBar();
    }

    /**
     * Marks the current choice of the claim in the list.
     */
    protected void refreshContent() {
        Files files = getSession().getCurrentClaim().getFiles();
        ListView list = findViewById(R.id.list);
        list.setItemChecked(files.isSignature() ? CHOICE_SIGNATURE : CHOICE_RECEIPT, !files.isEmpty() || files.isSignature());
    }

    /**
     * Shows the step's place in the wizard in the header.
     */
    protected void updateProgressBar() {
    }

    /**
     * The views the user moves through on this step, in order.
     */
    protected void addNavigationViews(List<View> views) {
    }

    private void onChoice(int position) {
        Files files = getSession().getCurrentClaim().getFiles();
        boolean signature = position == CHOICE_SIGNATURE;
        if (files.isSignature() != signature) {
            // Receipt images and a signature do not go together on one claim.
            files.clear();
        }
        files.setSignature(signature);
        onContinue();
    }

    @Override
    protected void onContinue() {
        navigateNext();
    }
}
