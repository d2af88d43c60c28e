/*
 * Shows a cleared payment by inflating its layout, then filling the cleared value, the total paid,
 * the payment rows (called with false) and the provider details, in that order, all from the
 * transaction cast to a claims-and-activity Transaction.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

public class ClearedPaymentView extends BaseClaimDetailsView {

    public ClearedPaymentView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        try {
            // The cast comes before inflation, so a wrong transaction type fails before any view
            // is added.
            Transaction transaction1 = (Transaction) transaction;
            inflateAndAddView(LayoutIds.claim_details_cleared_payment_view);
            setupClearedValue(transaction1);
            setupTotalPaidView(transaction1.getTransactionStatus());
            setupPayments(false);
            setupProviderDetails(transaction1);
        } catch (PMPPaymentDetailsView$IOException e) {
        }
    }
}
