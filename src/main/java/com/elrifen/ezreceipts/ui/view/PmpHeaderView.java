package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.PMPClaim;

/**
 * The head of a pay-my-provider claim summary: the provider paid, the invoice number and the
 * account number with the provider.
 */
public class PmpHeaderView extends LinearLayout {

    public PmpHeaderView(Context context, PMPClaim claim) {
        super(context);
        setOrientation(VERTICAL);
        if (claim.getProvider() != null) {
            addLine(claim.getProvider().getName());
        }
        addLine(context.getString(R.string.wizard_invoice_number, claim.getInvoiceNumber()));
        addLine(context.getString(R.string.wizard_account_number, claim.getAccountNumber()));
    }

    private void addLine(CharSequence text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        addView(line);
    }
}
