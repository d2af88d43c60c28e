/*
 * Binds the views of the direct-pay settings layout (label and value texts, an on/off switch, a
 * hint, an arrow image, a caption and an edit button) to typed fields. inflate builds the tree
 * from the layout resource, optionally attaches it and passes the root to bind. bind checks seven
 * required children in a fixed order, throws a NullPointerException naming the first missing id,
 * and wraps the RelativeLayout root and the children in one holder that getRoot exposes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentFsaDirectPaySettingsBinding;

/**
 * Each instance holds final references into one inflated settings tree.
 */
public final class FsaDirectPaySettingsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    public final MaterialTextView labelText;

    public final MaterialTextView valueText;

    /**
     * Typed as SwitchMaterial, so the enabled_switch entry in the layout must be that widget or a
     * subclass.
     */
    public final SwitchMaterial enabledSwitch;

    public final MaterialTextView hintText;

    public final ImageView arrowImage;

    public final MaterialTextView captionText;

    public final MaterialButton editButton;

    /**
     * Private, so instances exist only after bind has found every child.
     */
    private FsaDirectPaySettingsBinding(
            RelativeLayout rootView,
            MaterialTextView labelText,
            MaterialTextView valueText,
            SwitchMaterial enabledSwitch,
            MaterialTextView hintText,
            ImageView arrowImage,
            MaterialTextView captionText,
            MaterialButton editButton
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
        this.enabledSwitch = enabledSwitch;
        this.hintText = hintText;
        this.arrowImage = arrowImage;
        this.captionText = captionText;
        this.editButton = editButton;
    }

    /**
     * Children are checked top to bottom; for example, with hint_text and edit_button both
     * missing, the message names hint_text.
     */
    public static FsaDirectPaySettingsBinding bind(View view) {
        try {
            int id = ResourceIds.label_text;
            MaterialTextView labelText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (labelText == null) {
                // The resource name in the message identifies the missing layout entry by name
                // instead of by number.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.value_text;
            MaterialTextView valueText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (valueText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.enabled_switch;
            // A mismatched widget type under enabled_switch throws ClassCastException here, before
            // the null check.
            SwitchMaterial enabledSwitch = (SwitchMaterial) ViewBindings.findChildViewById(view, id);
            if (enabledSwitch == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.hint_text;
            MaterialTextView hintText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.arrow_image;
            ImageView arrowImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (arrowImage == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.caption_text;
            MaterialTextView captionText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (captionText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.edit_button;
            MaterialButton editButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (editButton == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            // The root cast requires the layout's top element to be a RelativeLayout.
            return new FsaDirectPaySettingsBinding(
                    (RelativeLayout) view,
                    labelText,
                    valueText,
                    enabledSwitch,
                    hintText,
                    arrowImage,
                    captionText,
                    editButton
            );
        } catch (FragmentFsaDirectPaySettingsBinding.ParseException error) {
            return null;
        }
    }

    public static FsaDirectPaySettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by addView below.
        View view = inflater.inflate(LayoutIds.fsa_direct_pay_settings, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and then parent must not be null.
            parent.addView(view);
        }
        // Binds the same root that may now be attached, so getRoot returns the displayed view.
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
