package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrifen.d_entity.bean.WWDate;
import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.DateRangeClaim;
import com.elrifen.ezreceipts.bean.ProviderBasedClaim;

/**
 * The head of a claim's item list (summary, signature details; the signature details step finds
 * it by its id claim_info_container): the claim's provider (unless a header above already names the
 * payee) and its service dates.
 */
public class ClaimHeaderView extends LinearLayout {

    static final String DATE_FORMAT = "MM/dd/yyyy";

    public ClaimHeaderView(Context context, Claim claim, boolean showProvider) {
        super(context);
        setId(R.id.claim_info_container);
        setOrientation(VERTICAL);
        if (showProvider && claim instanceof ProviderBasedClaim && ((ProviderBasedClaim) claim).getProvider() != null) {
            addLine(((ProviderBasedClaim) claim).getProvider().getName());
        }
        if (claim instanceof DateRangeClaim) {
            WWDate start = ((DateRangeClaim) claim).getStartDate();
            WWDate end = ((DateRangeClaim) claim).getEndDate();
            if (start != null) {
                addLine(end == null || end.equals(start) ? start.toFormattedDate(DATE_FORMAT)
                        : start.toFormattedDate(DATE_FORMAT) + " - " + end.toFormattedDate(DATE_FORMAT));
            }
        }
    }

    void addLine(CharSequence text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        addView(line);
    }
}
