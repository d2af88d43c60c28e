/*
 * Shows the HC receipt section of claim details, choosing one of three layouts by claim state:
 * denied, status 725 or 727 card receipt, or approved card receipt. The denied and approved
 * layouts share showDeniedState, which fills the service date and the amount fields; only the
 * denied one also gets denial rows. The 725/727 layout instead fills receipt fields from
 * claimDetails. populateView stores the cast transaction in a field that updateReceiptFields
 * reads, so that helper depends on populateView having run first.
 */
package com.elrifen.ezreceipts.ui.view.claim_details;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import app.phone.DateFormatter;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.StringIds;
import com.elrifen.ezreceipts.bean.xml.BaseTransaction;
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction;

public class HcReceiptDetailsView extends BaseClaimDetailsView {

    /**
     * Set in populateView before any helper runs; updateReceiptFields reads it to single out
     * status 725.
     */
    private Transaction transaction2;

    public HcReceiptDetailsView(Context context, ViewGroup parent, BaseTransaction transaction) {
        super(context, parent, transaction);
    }

    @Override
    public void populateView() {

        try {

            BaseTransaction transaction2;
            // Integer.parseInt("0") is 0, so this branch always runs and the field is always set
            // from the inherited transaction.
            if (Integer.parseInt("0") == 0) {
                transaction2 = transaction;
                this.transaction2 = (Transaction) transaction2;
            }
            // Non-HC benefit types leave the view empty, and so does an HC transaction that
            // matches none of the three states.
            if (this.transaction2.isBenefitTypeIdHC()) {

                if (this.transaction2.isTransactionStatusClaimDenied()) {

                    inflateAndAddView(LayoutIds.claim_details_denied_view);
                    showDeniedState();
                    setupDenials();
                } else if (this.transaction2.isWithClaimStatusId725or727()) {

                    inflateAndAddView(LayoutIds.claim_details_hc_card_receipt_view);
                    updateReceiptFields();
                } else if (this.transaction2.isTransactionCardReceiptApproved()) {

                    // Approved receipts reuse showDeniedState for their amount fields but get no
                    // denial rows.
                    inflateAndAddView(LayoutIds.claim_details_approved_view);
                    showDeniedState();
                }
            }
        } catch (HcCardReceiptDetailsView$ArrayOutOfBoundsException e) {
        }
    }

    /**
     * Writes the receipt type, the receipt received date and the card transaction date into the
     * card receipt layout. Dates held as MM/dd/yyyy are shown as d MMM yyyy, and an empty one
     * shows the not_available string.
     */
    private void updateReceiptFields() {
        int receiptTypeId = ResourceIds.receipt_type_value;
        TextView dateView = null;
        TextView receiptTypeView;
        int step;
        BaseClaimDetailsView baseClaimDetailsView;
        // parseInt of "0" is 0, so the else branch runs. The receipt type view is looked up and
        // step becomes 4, so the receipt type text below is always set.
        if (Integer.parseInt("0") != 0) {
            step = 15;
            receiptTypeView = null;
            baseClaimDetailsView = null;
        } else {
            receiptTypeView = (TextView) findViewById(receiptTypeId);
            step = 4;
            baseClaimDetailsView = this;
        }
        if (step != 0) {
            receiptTypeView.setText(baseClaimDetailsView.claimDetails.getReceiptType());
        }
        String string = TextUtils.isEmpty(claimDetails.getReceiptReceivedDate())
                ? this.getContext().getString(StringIds.not_available)
                : DateFormatter.formatDate(claimDetails.getReceiptReceivedDate(), "MM/dd/yyyy", "d MMM yyyy");
        if (Integer.parseInt("0") == 0) {
            dateView = (TextView) findViewById(ResourceIds.receipt_received_date_value);
        }
        ((TextView)dateView).setText(string);

        // Status 725 shows not-available for the card transaction date even when one is present.
        if (transaction2.isWithClaimStatusId725() || TextUtils.isEmpty(claimDetails.getCardTransactionDate())){
            string = this.getContext().getString(StringIds.not_available);
        } else {
            string = DateFormatter.formatDate(claimDetails.getCardTransactionDate(), "MM/dd/yyyy", "d MMM yyyy");
        }

        ((TextView) findViewById(ResourceIds.card_transaction_date_value)).setText(string);

    }

    /**
     * Fills the service date, claim amount, approved amount and not-eligible amount in that order.
     * With step 2, step << 1 is 4, so the claim amount call always runs.
     */
    private void showDeniedState() {
        setupServiceDate();
        BaseClaimDetailsView baseClaimDetailsView;
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 6;
            baseClaimDetailsView = null;
        } else {
            baseClaimDetailsView = this;
            step = 2;
        }
        if ((step << 1) != 0) {
            baseClaimDetailsView.setupClaimAmount();
            baseClaimDetailsView = this;
        }
        baseClaimDetailsView.setupApprovedAmount();
        setupNotEligibleAmount();
    }
}
