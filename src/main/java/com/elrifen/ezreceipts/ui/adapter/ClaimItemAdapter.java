/*
 * Turns each line item of one claim into a vertical row of plain text views built in code, with no
 * layout file. The count and items are read from the claim's item collection on every call, not
 * copied.
 */
package com.elrifen.ezreceipts.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrifen.ezreceipts.bean.Claim;
import com.elrifen.ezreceipts.bean.ClaimItem;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The line items of a claim in its summary list: expense, the dependent it is for, and amount.
 */
public class ClaimItemAdapter extends BaseAdapter {

    private final Claim claim;

    public ClaimItemAdapter(Claim claim) {
        this.claim = claim;
    }

    @Override
    public int getCount() {
        return claim.getItems().count();
    }

    @Override
    public ClaimItem getItem(int position) {
        return claim.getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is never reused, so there are no old
        // text views to clear before lines are added.
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        ClaimItem item = getItem(position);
        // The expense and dependent lines are each left out when that part is null, so a row holds
        // one to three lines, and the amount line is always last.
        if (item.getExpenseTypeDefinition() != null) {
            addLine(row, item.getExpenseTypeDefinition().getExpenseName());
        }
        if (item.getDependent() != null) {
            addLine(row, item.getDependent().getFullName());
        }
        // Uses the US currency format whatever the device locale, so an amount of 12.5 shows as
        // $12.50.
        addLine(row, NumberFormat.getCurrencyInstance(Locale.US).format(item.getAmount()));
        return row;
    }

    private static void addLine(LinearLayout row, CharSequence text) {
        TextView line = new TextView(row.getContext());
        line.setText(text);
        row.addView(line);
    }
}
