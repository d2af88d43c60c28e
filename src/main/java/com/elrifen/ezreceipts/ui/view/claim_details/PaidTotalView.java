/*
 * Shows a paid total by inflating its layout and then filling three things: the cleared value with
 * no transaction passed, the total-paid view from the transaction status, and the payment rows.
 * Unlike the cleared and not-paid views, which pass false, this one calls the payment rows with
 * true.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

public class PaidTotalView extends BaseClaimDetailsView {

    public PaidTotalView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {

        try {
            inflateAndAddView(LayoutIds.claim_details_paid_total_view);
            setupClearedValue(null);
            setupTotalPaidView(((Transaction) transaction).getTransactionStatus());
            setupPayments(true);
        } catch (PMBPaymentDetailsView$IOException e) {
        }
    }
}
