package com.elrifen.ezreceipts.ui.common;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * Scroll listener of a list: when the list comes to rest, its adapter redraws the rows now shown.
 */
public class AdapterScrollListener implements AbsListView.OnScrollListener {

    private final BaseAdapter adapter;

    public AdapterScrollListener(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
