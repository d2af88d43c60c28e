package com.elrifen.ezreceipts.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrifen.ezreceipts.R;
import com.elrifen.ezreceipts.bean.ClaimItem;
import com.elrifen.ezreceipts.bean.xml.userall.Dependent;

/**
 * The dependents a claim item can be for: each row shows the dependent's photo, name and whether
 * the item is for them. A tap on the row goes to the item listener (the row's tag is its
 * DependentListItem), a tap on the photo to the photo listener (the photo's tag is the dependent).
 */
public class DependentListAdapter extends ListItemAdapter {

    /** A dependent's row; selected when the claim item is for that dependent. */
    public static class DependentListItem extends AdapterItemBase {
        private final Dependent dependent;
        private final boolean selected;

        public DependentListItem(int layoutResId, Dependent dependent, boolean selected) {
            super(layoutResId);
            this.dependent = dependent;
            this.selected = selected;
        }

        public Dependent getDependent() {
            return dependent;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    private final Context context;
    private final View.OnClickListener itemListener;
    private final View.OnClickListener photoListener;

    public DependentListAdapter(Context context, View.OnClickListener itemListener, View.OnClickListener photoListener, ClaimItem claimItem) {
        this.context = context;
        this.itemListener = itemListener;
        this.photoListener = photoListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DependentListItem item = (DependentListItem) items.get(position);
        View row = LayoutInflater.from(context).inflate(item.getLayoutResId(), parent, false);
        row.setTag(item);
        row.setOnClickListener(itemListener);
        ((TextView) row.findViewById(R.id.text)).setText(item.getDependent().getDisplayName());
        ((CheckBox) row.findViewById(R.id.check)).setChecked(item.isSelected());
        ImageView photo = row.findViewById(R.id.photo);
        photo.setTag(item.getDependent());
        photo.setOnClickListener(photoListener);
        return row;
    }
}
