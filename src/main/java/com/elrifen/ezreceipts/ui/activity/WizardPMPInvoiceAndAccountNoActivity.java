package com.elrifen.ezreceipts.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.PMPClaim;

/**
 * The invoice number and the account number with the provider of a pay-my-provider claim. Its
 * starters tell it how it was reached: the entry mode (key "wztn", an HSA pay-my-provider claim
 * from the summary) or the mode (key "pwwk", after the receipt step). Both numbers are needed; the
 * summary follows.
 */
public class WizardPMPInvoiceAndAccountNoActivity extends WizardStepActivity {

    /** How the step was reached from the summary. */
    public enum EntryMode {
        HSA_PMP
    }

    /** How the step was reached in the flow. */
    public enum Mode {
        FROM_RECEIPT
    }

    private EditText invoiceNumber;
    private EditText accountNumber;

    @Override
    protected void inflateLayout() {
        setContentView(R.layout.wizard_pmp_invoice_and_account_no);
    }

    @Override
    protected void setupViews(android.os.Bundle savedInstanceState) {
        setHeaderText(getString(R.string.wizard_invoice_title), getString(R.string.wizard_invoice_body), -1);
        PMPClaim claim = (PMPClaim) getSession().getCurrentClaim();
        invoiceNumber = findViewById(R.id.invoice_number_edit_text);
        accountNumber = findViewById(R.id.account_number_edit_text);
        invoiceNumber.setText(claim.getInvoiceNumber());
        accountNumber.setText(claim.getAccountNumber());
    }

    @Override
    protected void onContinue() {
        String invoice = invoiceNumber.getText().toString().trim();
        String account = accountNumber.getText().toString().trim();
        if (TextUtils.isEmpty(invoice) || TextUtils.isEmpty(account)) {
            showErrorDialog(getString(R.string.wizard_invoice_title), getString(R.string.wizard_invoice_missing), -1);
            return;
        }
        PMPClaim claim = (PMPClaim) getSession().getCurrentClaim();
        claim.setInvoiceNumber(invoice);
        claim.setAccountNumber(account);
        if (getIntent().getSerializableExtra("wztn") == EntryMode.HSA_PMP) {
            // Reached from the summary: back to it.
            navigateBack();
        } else {
            goToStep(WizardSummaryActivity.class);
        }
    }
}
