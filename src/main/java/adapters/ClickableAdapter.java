/*
 * Holds a click listener given at construction and an optional selection-change listener for
 * subclasses to call.
 */
package adapters;

import android.view.View;
import android.widget.BaseAdapter;

public abstract class ClickableAdapter extends BaseAdapter {

    protected View.OnClickListener clickListener;
    protected SelectionListener selectionListener;

    public ClickableAdapter(final View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectionListener(final SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * After this the field is null, so any subclass that calls it must check for null first.
     */
    public void clearSelectionListener() {
        this.selectionListener = null;
    }

    public interface SelectionListener {
        public void onSelectionChanged();
    }
}
