package com.elrifen.ezreceipts.ui.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.PayMeClaim;
import com.elrifen.ezreceipts.bean.xml.userall.UserProfile;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The head of a pay-me request summary: who is paid, how much, and how.
 */
public class PayMeHeaderView extends LinearLayout {

    public PayMeHeaderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Shows the request's payee (the user), amount and payment method.
     */
    public void bind(PayMeClaim claim, UserProfile userProfile) {
        removeAllViews();
        addLine(userProfile.getFirstName() + " " + userProfile.getLastName());
        addLine(NumberFormat.getCurrencyInstance(Locale.US).format(claim.getPaymentAmount()));
        if (claim.getPaymentMethod() != null) {
            addLine(getContext().getString(R.string.wizard_payment_method, claim.getPaymentMethod()));
        }
    }

    private void addLine(CharSequence text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        addView(line);
    }
}
