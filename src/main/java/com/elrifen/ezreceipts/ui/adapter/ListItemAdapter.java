package com.elrifen.ezreceipts.ui.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over items that each name the layout of their row.
 */
public abstract class ListItemAdapter extends BaseAdapter {

    /** One row of the list, drawn with its layout. */
    public static class AdapterItemBase {
        private final int layoutResId;

        public AdapterItemBase(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        public int getLayoutResId() {
            return layoutResId;
        }
    }

    protected final List<AdapterItemBase> items = new ArrayList<>();

    public void setItems(List<AdapterItemBase> newItems) {
        items.clear();
        items.addAll(newItems);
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
        return position;
    }
}
