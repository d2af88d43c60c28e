/*
 * Shows the provider block for HC and DC transactions. It inflates the denied layout with denial
 * rows or the regular layout, fills status details and provider details in both cases, then hides
 * the provider divider and footer.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

public class ProviderStatusView extends BaseClaimDetailsView {

    public ProviderStatusView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {
        View view = this;
        Transaction claimsAndActivityTransaction = (Transaction) transaction;
        // Other benefit types, wellness included, add nothing here.
        if (claimsAndActivityTransaction.isBenefitTypeIdHC() || claimsAndActivityTransaction.isBenefitTypeIdDC()) {

            if (claimsAndActivityTransaction.isTransactionStatusClaimDenied()) {
                inflateAndAddView(LayoutIds.claim_details_block_provider_denied_view);
                // In the denied case the details are set before the denial rows.
                setupDetails(claimsAndActivityTransaction.getTransactionStatus());
                setupDenials();
            } else {
                inflateAndAddView(LayoutIds.claim_details_block_provider_view);
                setupDetails(claimsAndActivityTransaction.getTransactionStatus());
            }
            setupProviderDetails(claimsAndActivityTransaction);

            // parseInt of "0" is 0, so the divider is hidden and view stays this, which the footer
            // lookup then uses.
            if (Integer.parseInt("0") != 0) {
                view = null;
            } else {
                findViewById(ResourceIds.provider_divider).setVisibility(View.GONE);
            }
            view.findViewById(ResourceIds.provider_footer).setVisibility(View.GONE);
        }
    }
}
