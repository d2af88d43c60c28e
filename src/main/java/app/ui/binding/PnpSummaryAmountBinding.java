/*
 * Binds a summary-amount row whose LinearLayout root holds two required text views. It has only
 * bind, so the caller supplies an already inflated or included view. Missing children throw a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.PnpSummaryAmountLayoutBinding;

/**
 * Fields are final, so each instance stays tied to the tree it was bound from.
 */
public final class PnpSummaryAmountBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialTextView amountText;

    public final MaterialTextView totalText;

    /**
     * Set to the same object as rootView by bind, not to a separate child.
     */
    public final LinearLayout summaryLayout;

    private PnpSummaryAmountBinding(
            LinearLayout rootView,
            MaterialTextView amountText,
            MaterialTextView totalText,
            LinearLayout summaryLayout
    ) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.totalText = totalText;
        this.summaryLayout = summaryLayout;
    }

    /**
     * amount_text is checked before total_text, so with both missing the message names
     * amount_text.
     */
    public static PnpSummaryAmountBinding bind(View view) {
        try {
            int id = ResourceIds.amount_text;
            MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (amountText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.total_text;
            MaterialTextView totalText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (totalText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            // The root is cast twice, once for rootView and once for summaryLayout; both must be a
            // LinearLayout.
            return new PnpSummaryAmountBinding(
                    (LinearLayout) view,
                    amountText,
                    totalText,
                    (LinearLayout) view
            );
        } catch (PnpSummaryAmountLayoutBinding.ArrayOutOfBoundsException error) {
            return null;
        }
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
