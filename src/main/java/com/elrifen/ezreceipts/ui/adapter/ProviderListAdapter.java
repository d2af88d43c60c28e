/*
 * Draws each provider in the platform's two-line list item, reusing convertView when one is given.
 * Rows come from a ProviderItem list that the caller builds and assigns with setItems, which keeps
 * that same list without copying it. The marked row comes from setSelectedPosition. Neither setter
 * notifies the list, so the caller has to ask for a redraw afterwards.
 */
package com.elrifen.ezreceipts.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrifen.ezreceipts.bean.registration.Address;
import com.elrifen.ezreceipts.bean.xml.userall.Provider;

import java.util.ArrayList;
import java.util.List;

/**
 * The providers of the wizard's provider step: each row shows the provider's name (after the
 * letter that starts a new section of the alphabetical list) and, on a pay-my-provider claim, its
 * address; the selected provider's row is marked. A tap on a row goes to the click listener.
 */
public class ProviderListAdapter extends BaseAdapter {

    private final View.OnClickListener clickListener;
    private List<ProviderItem> items = new ArrayList<>();
    /**
     * -1 matches no position, so no row is marked until a selection is set.
     */
    private int selectedPosition = -1;

    public ProviderListAdapter(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns the live list, so changes a caller makes to it show on the next redraw.
     */
    public List<ProviderItem> getItems() {
        return items;
    }

    public void setItems(List<ProviderItem> items) {
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the provider's id, not its position.
        return items.get(position).getProvider().getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old content, but every field set below (texts, address
        // visibility, activated and selected state, listener) is set again, so nothing from the
        // previous provider carries over.
        View row = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        ProviderItem item = items.get(position);
        TextView name = row.findViewById(android.R.id.text1);
        TextView address = row.findViewById(android.R.id.text2);
        // When a section letter is set, it goes on its own line above the name in the same view:
        // letter B gives "B", a line break, then the screen name.
        name.setText(item.getSectionLetter() == null ? item.getScreenName() : item.getSectionLetter() + "\n" + item.getScreenName());
        address.setText(item.getAddressLine());
        // The address view is hidden when the line is empty, which includes every item built with
        // showAddress false.
        address.setVisibility(item.getAddressLine().isEmpty() ? View.GONE : View.VISIBLE);
        // Both states use the same test, so exactly one row is marked when selectedPosition is in
        // range and none when it is -1.
        row.setActivated(position == selectedPosition);
        row.setSelected(position == selectedPosition);
        row.setOnClickListener(clickListener);
        return row;
    }

    /**
     * A provider as its row shows it.
     */
    public static class ProviderItem {

        private final Provider provider;
        private final boolean showAddress;
        /**
         * Stays null until setSectionLetter is called, and getView then shows only the name.
         */
        private String sectionLetter;

        public ProviderItem(Provider provider, boolean showAddress) {
            this.provider = provider;
            this.showAddress = showAddress;
        }

        public Provider getProvider() {
            return provider;
        }

        public String getScreenName() {
            return provider.getScreenName();
        }

        public String getSectionLetter() {
            return sectionLetter;
        }

        public void setSectionLetter(String sectionLetter) {
            this.sectionLetter = sectionLetter;
        }

        String getAddressLine() {
            Address address = provider.getAddress();
            // Returns an empty string, not null, so getView can call isEmpty on it.
            if (!showAddress || address == null) {
                return "";
            }
            StringBuilder line = new StringBuilder();
            // Joins street, city, state and zip in that order, skipping null or empty parts: with
            // only city and zip set, the result is "City, 12345".
            for (String part : new String[]{address.getStreet1(), address.getCity(), address.getState(), address.getZip()}) {
                if (part != null && !part.isEmpty()) {
                    line.append(line.length() == 0 ? "" : ", ").append(part);
                }
            }
            return line.toString();
        }
    }
}
