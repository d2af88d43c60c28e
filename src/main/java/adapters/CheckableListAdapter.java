/*
 * A base list adapter whose subclasses create the item views, while getView adjusts three optional
 * children by position. A divider is hidden on the first row, a footer can show only on the last
 * row, and a checkable child is checked only at checkedPosition. The flags let subclasses turn the
 * footer and checkable handling on or off.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;

import com.elrifen.ezreceipts.ResourceIds;

import java.util.List;

public abstract class CheckableListAdapter extends BaseAdapter {

    /**
     * Decides whether the last row's footer is visible; it has an effect only while footerEnabled
     * is true.
     */
    protected boolean showFooter;

    protected List items;

    public CheckableListAdapter(final List<Object> items) {
        this.items = items;
    }

    /**
     * When false, footer visibility is left as the item view last had it.
     */
    protected boolean footerEnabled = true;

    /**
     * -1 matches no position, so every checkable row starts unchecked.
     */
    protected int checkedPosition = -1;
    protected boolean checkableEnabled = true;

    /**
     * Called only when no recycled view is given, with the position of the row the view is first
     * made for.
     */
    protected abstract View createItemView(Context context, int position);

    public void setItems(List items) {
        this.items = items;
    }

    @Override
    public int getCount() {

        return this.items.size();
    }

    @Override
    public Object getItem(int position) {

        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (view == null) {
            view = createItemView(parent.getContext(), position);
        }

        View divider = view.findViewById(ResourceIds.divider);
        if (divider != null) {
            // ensure no divider above the first item
            divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }

        View footer = view.findViewById(ResourceIds.footer);
        if (footer != null  &&  footerEnabled) {
            // ensure no footer above the last item
            if (position == getCount() - 1) {
                footer.setVisibility(showFooter ? View.VISIBLE : View.GONE);
            } else {
                footer.setVisibility(View.GONE);
            }
        }

        // The view found under this id must implement Checkable, or the cast throws.
        Checkable checkable = (Checkable) view.findViewById(ResourceIds.checkable);
        if (checkable != null  &&  checkableEnabled) {
            // ensure proper selection
            checkable.setChecked(position == checkedPosition);
        }

        return view;
    }
}
