/*
 * Shows a not-paid claim. It inflates its layout and fills the claim amount, then uses the
 * transaction status for both the total-paid view and the not-paid rows, with the payment rows
 * (called with false) set up between them.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

public class NotPaidView extends BaseClaimDetailsView {

    public NotPaidView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        try {
            inflateAndAddView(LayoutIds.claim_details_not_paid_view);
            setupClaimAmount();
            // The status is read once and passed to both status-driven helpers.
            String transactionStatus = ((Transaction) transaction).getTransactionStatus();
            setupTotalPaidView(transactionStatus);
            setupPayments(false);
            setupNotPaidView(transactionStatus);
        } catch (PayMeRequestDetailsView$NullPointerException e) {
        }
    }
}
