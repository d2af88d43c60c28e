/*
 * Gives typed access to a RelativeLayout holding name, detail, amount and total text views plus
 * cancel and save buttons. inflate builds the layout and passes it to bind. bind fetches the six
 * children by ID in a fixed order and either returns a binding with all of them set or throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class SummaryRowsBinding implements ViewBinding {
    public final MaterialButton cancelButton;

    public final MaterialTextView detailText;

    public final MaterialTextView amountText;

    public final MaterialTextView totalText;

    public final MaterialTextView nameText;

    public final MaterialButton saveButton;
    
    /**
     * Returned by getRoot; bind casts its argument to RelativeLayout, so any other root type fails
     * with ClassCastException.
     */
    private final RelativeLayout root;

    private SummaryRowsBinding(
            RelativeLayout root,
            MaterialTextView nameText,
            MaterialTextView detailText,
            MaterialTextView amountText,
            MaterialTextView totalText,
            MaterialButton cancelButton,
            MaterialButton saveButton
    ) {
        this.root = root;
        this.nameText = nameText;
        this.detailText = detailText;
        this.amountText = amountText;
        this.totalText = totalText;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Looks up the four texts, then cancel, then save. A layout lacking both buttons reports
     * summary_cancel_button, because the search stops at the first null.
     */
    public static SummaryRowsBinding bind(View rootView) {
        int i = ResourceIds.summary_name_text;
        MaterialTextView nameText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
        if (nameText != null) {
            i = ResourceIds.summary_detail_text;
            MaterialTextView detailText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
            if (detailText != null) {
                i = ResourceIds.summary_amount_text;
                MaterialTextView amountText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                if (amountText != null) {
                    i = ResourceIds.summary_total_text;
                    MaterialTextView totalText = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
                    if (totalText != null) {
                        i = ResourceIds.summary_cancel_button;
                        MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(rootView, i);
                        if (cancelButton != null) {
                            i = ResourceIds.summary_save_button;
                            MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, i);
                            if (saveButton != null) {
                                // Every argument is non-null here, since each reaching branch
                                // checked its view; the root cast happens only at this point,
                                // after all children were found.
                                return new SummaryRowsBinding((RelativeLayout) rootView, nameText, detailText, amountText, totalText, cancelButton, saveButton);
                            }
                        }
                    }
                }
            }
        }
        // i holds the ID whose lookup returned null, and getResourceName turns it into the full
        // resource name used in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it; bind runs
     * afterwards, so a missing child throws after the root was already added.
     */
    public static SummaryRowsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.summary_rows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
