/*
 * Wraps a RelativeLayout holding a text input, a label and a confirm button, and gives callers
 * typed references to all three. inflate builds the layout and passes it to bind, or a caller
 * hands an already inflated view straight to bind. bind looks up each child by ID and throws a
 * NullPointerException naming the first one it cannot find.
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
import com.elrifen.ezreceipts.ui.view.NoCopyEditText;

public final class EditFieldBinding implements ViewBinding {
    private final RelativeLayout root;

    public final MaterialButton confirmButton;

    public final NoCopyEditText input;

    public final MaterialTextView label;

    private EditFieldBinding(
            RelativeLayout root,
            NoCopyEditText input,
            MaterialTextView label,
            MaterialButton confirmButton
    ) {
        this.root = root;
        this.input = input;
        this.label = label;
        this.confirmButton = confirmButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Looks up input, then label, then confirm button, and stops at the first null, so this order
     * decides which ID the error names.
     */
    public static EditFieldBinding bind(View rootView) {
        int i = ResourceIds.edit_field_input;
        NoCopyEditText input = (NoCopyEditText) ViewBindings.findChildViewById(rootView, i);
        if (input != null) {
            i = ResourceIds.edit_field_label;
            MaterialTextView label = (MaterialTextView) ViewBindings.findChildViewById(rootView, i);
            if (label != null) {
                i = ResourceIds.edit_field_confirm_button;
                MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(rootView, i);
                if (confirmButton != null) {
                    return new EditFieldBinding((RelativeLayout) rootView, input, label, confirmButton);
                }
            }
        }
        // i still holds the last ID tried: if input and label are found but the button is not, the
        // message names edit_field_confirm_button.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    public static EditFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached, so parent only supplies layout parameters; a true attachToParent with
        // a null parent fails at addView.
        View root = inflater.inflate(LayoutIds.edit_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
