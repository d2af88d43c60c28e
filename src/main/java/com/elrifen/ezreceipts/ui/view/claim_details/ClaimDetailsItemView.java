package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

/**
 * Details of a repayment: the amount paid back to the account, with patient, date and payments.
 * The transaction type (REPAYMENT) goes to setupDetails, so the total paid and not-paid rows are
 * hidden.
 */
public class ClaimDetailsItemView extends BaseClaimDetailsView {

    public ClaimDetailsItemView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        Transaction repayment = (Transaction) transaction;
        inflateAndAddView(LayoutIds.claim_details_benefit_status_view);
        setupDetails(repayment.getTransactionType());
    }
}
