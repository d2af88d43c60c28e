/*
 * Binds a RelativeLayout text-entry screen with a save button, a TextInputEditText inside a
 * TextInputLayout, and two text views for a hint and an error. inflate builds it from
 * LayoutIds.textEntry and hands the root to bind. bind checks the five children in the order
 * button, input, input layout, hint, error. It returns a non-null binding or throws
 * NullPointerException naming the first id it did not find. The private constructor sets every
 * field once.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

public final class TextEntryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Filled from the shared ResourceIds.actionButton id, not from an id named after this field.
     */
    @NonNull
    public final MaterialButton saveButton;

    /**
     * Found separately from inputLayout by its own id; the binding does not derive one from the
     * other.
     */
    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextInputLayout inputLayout;

    /**
     * Found under the shared ResourceIds.label id.
     */
    @NonNull
    public final MaterialTextView hintText;

    @NonNull
    public final MaterialTextView errorText;

    private TextEntryBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton saveButton, @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputLayout, @NonNull MaterialTextView hintText, @NonNull MaterialTextView errorText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.textEntry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextEntryBinding bind(@NonNull View rootView) {
        // Each lookup first stores its id here, so after a failed check id names the missing
        // child. For example, if everything except the error text is found, id ends as
        // ResourceIds.errorText.
        int id;
        id = ResourceIds.actionButton;
        MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
        if (saveButton != null) {
            id = ResourceIds.inputField;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField != null) {
                id = ResourceIds.inputLayout;
                TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
                if (inputLayout != null) {
                    id = ResourceIds.label;
                    MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
                    if (hintText != null) {
                        id = ResourceIds.errorText;
                        MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
                        if (errorText != null) {
                            // All five children were found; the cast still requires the root to be
                            // a RelativeLayout.
                            return new TextEntryBinding((RelativeLayout) rootView, saveButton, inputField, inputLayout, hintText, errorText);
                        }
                    }
                }
            }
        }
        String missingId2;
        int parseInt = Integer.parseInt("0");
        Resources resources = rootView.getResources();
        if (parseInt != 0) {
            missingId2 = null;
        } else {
            missingId2 = resources.getResourceName(id);
        }
        // The message reports the resource name of the first id that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
