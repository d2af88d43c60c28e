package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

/**
 * Details of a commuter (transit, parking or vanpool) claim: the shared rows with the transaction
 * status. Denied claims get the denied layout plus the denial list.
 */
public class CommuterShfDetailsView extends BaseClaimDetailsView {

    public CommuterShfDetailsView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        Transaction commuterClaim = (Transaction) transaction;
        if (commuterClaim.isTransactionStatusClaimDenied()) {
            inflateAndAddView(LayoutIds.claim_details_benefit_status_denied);
            setupDenials();
        } else {
            inflateAndAddView(LayoutIds.claim_details_benefit_status_view);
        }
        setupDetails(commuterClaim.getTransactionStatus());
    }
}
