package com.elrifen.ezreceipts.feature.claim_wizard.common.framework.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;

import java.util.List;

/**
 * The rows of a claim's review: each step of the claim (provider, date, expense type, patient,
 * amount) with the value entered for it. A row carries its step as tag; tapping it goes to the
 * click listener.
 */
public class ReviewDetailAdapter extends BaseAdapter {

    /** The claim's steps shown on the review. */
    public enum Step {
        PROVIDER(R.string.provider),
        DATE(R.string.service_date),
        EXPENSE_TYPE(R.string.wizard_expense_type_title),
        DEPENDENT(R.string.patient),
        AMOUNT(R.string.amount);

        private final int labelId;

        Step(int labelId) {
            this.labelId = labelId;
        }

        public int getLabelId() {
            return labelId;
        }
    }

    /** A row: the step and the value entered for it ("" when none). */
    public static class Item {

        private final Step step;
        private final String value;

        public Item(Step step, String value) {
            this.step = step;
            this.value = value;
        }

        public Step getStep() {
            return step;
        }

        public String getValue() {
            return value;
        }
    }

    private final List<Item> items;
    private final View.OnClickListener clickListener;

    public ReviewDetailAdapter(List<Item> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Item getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Item item = items.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(item.getStep().getLabelId());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getValue());
        row.setTag(item.getStep());
        row.setOnClickListener(clickListener);
        return row;
    }
}
