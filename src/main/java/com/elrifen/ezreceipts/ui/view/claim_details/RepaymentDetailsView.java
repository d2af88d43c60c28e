package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

/**
 * Details of a card payment: what the card paid and any amount still needing a receipt, which
 * must otherwise be repaid. The transaction type (CARD_PAYMENT) goes to setupDetails, so the
 * not-paid row is hidden while the total paid row stays.
 */
public class RepaymentDetailsView extends BaseClaimDetailsView {

    public RepaymentDetailsView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        Transaction cardPayment = (Transaction) transaction;
        if (cardPayment.isTransactionStatusClaimDenied()) {
            inflateAndAddView(LayoutIds.claim_details_benefit_status_denied);
            setupDenials();
        } else {
            inflateAndAddView(LayoutIds.claim_details_benefit_status_view);
        }
        setupDetails(cardPayment.getTransactionType());
    }
}
