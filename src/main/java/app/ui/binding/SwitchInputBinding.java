/*
 * Binds a ConstraintLayout-rooted layout from LayoutIds.switchInput that combines an action
 * button, a LabeledInputField, a SwitchMaterial toggle and four text views. bind resolves the
 * seven children one after another, and the first one absent aborts with a NullPointerException
 * naming its resource; otherwise the private constructor stores them all. Several fields take
 * their views from ids whose names differ from the field names, so the mapping in bind, not the
 * field name, tells which view a field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.LabeledInputField;

public final class SwitchInputBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Looked up with ResourceIds.submitButton, the same id name the dialog bindings use for their
     * submit button.
     */
    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final LabeledInputField inputField;

    @NonNull
    public final MaterialTextView labelText;

    /**
     * Filled from ResourceIds.switchHintText, while statusText comes from ResourceIds.hintText;
     * keep the two apart when editing the layout.
     */
    @NonNull
    public final MaterialTextView hintText;

    @NonNull
    public final SwitchMaterial toggle;

    @NonNull
    public final MaterialTextView statusText;

    /**
     * Filled from ResourceIds.errorText.
     */
    @NonNull
    public final MaterialTextView detailText;

    private SwitchInputBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull LabeledInputField inputField,
            @NonNull MaterialTextView labelText, @NonNull MaterialTextView hintText,
            @NonNull SwitchMaterial toggle, @NonNull MaterialTextView statusText,
            @NonNull MaterialTextView detailText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.inputField = inputField;
        this.labelText = labelText;
        this.hintText = hintText;
        this.toggle = toggle;
        this.statusText = statusText;
        this.detailText = detailText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SwitchInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used for layout parameters only. Adding the root to it happens by hand when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(LayoutIds.switchInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SwitchInputBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        // id is assigned just before each lookup, so a break leaves it at the failing id. If the
        // toggle exists but no view carries ResourceIds.hintText, the error names hintText, the id
        // behind statusText, not switchHintText.
        missingId: {
            id = ResourceIds.submitButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = ResourceIds.inputField;
            LabeledInputField inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = ResourceIds.labelText;
            MaterialTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ResourceIds.switchHintText;
            MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ResourceIds.toggle;
            SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            id = ResourceIds.hintText;
            MaterialTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ResourceIds.errorText;
            MaterialTextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            // A ClassCastException is still possible here if the root is not a ConstraintLayout,
            // even with all seven children present.
            return new SwitchInputBinding((ConstraintLayout) rootView, actionButton, inputField,
                    labelText, hintText, toggle, statusText, detailText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
