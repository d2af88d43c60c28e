/*
 * Fills the benefit-status block of claim details for a claims-and-activity transaction. It
 * inflates either a denied or a regular status layout, then fills the shared detail fields through
 * base-class helpers.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

public class BenefitStatusView extends BaseClaimDetailsView {

    public BenefitStatusView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        // The cast throws ClassCastException for any other BaseTransaction subtype, and it happens
        // before any view is added.
        Transaction claimsAndActivityTransaction = (Transaction)transaction;
        // Only DC, HC and wellness benefit types get a status block; any other type leaves this
        // view with nothing inflated.
        if (claimsAndActivityTransaction.isBenefitTypeIdDC()
                || claimsAndActivityTransaction.isBenefitTypeIdHC()
                || claimsAndActivityTransaction.isBenefitTypeIdWellness()) {

            if (claimsAndActivityTransaction.isTransactionStatusClaimDenied()) {
                inflateAndAddView(LayoutIds.claim_details_benefit_status_denied);
                setupDenials();
            } else {
                inflateAndAddView(LayoutIds.claim_details_benefit_status_view);
            }
            // This runs after either layout is inflated, so the status details are filled in both
            // the denied and the regular case.
            setupDetails(claimsAndActivityTransaction.getTransactionStatus());
        }
    }
}
