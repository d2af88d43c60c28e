package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

/**
 * Details of a claim the health plan sent automatically, for the HC benefit type only (other
 * types add nothing): the shared rows, then the provider block with the health plan name and
 * the plan's claim number. Denied claims also list their denials.
 */
public class AutomaticHcClaimDetailsView extends BaseClaimDetailsView {

    public AutomaticHcClaimDetailsView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        Transaction automaticClaim = (Transaction) transaction;
        if (automaticClaim.isBenefitTypeIdHC()) {
            if (automaticClaim.isTransactionStatusClaimDenied()) {
                inflateAndAddView(LayoutIds.claim_details_block_provider_denied_view);
                setupDetails(automaticClaim.getTransactionStatus());
                setupDenials();
            } else {
                inflateAndAddView(LayoutIds.claim_details_block_provider_view);
                setupDetails(automaticClaim.getTransactionStatus());
            }
            setupProviderDetails(automaticClaim);
        }
    }
}
