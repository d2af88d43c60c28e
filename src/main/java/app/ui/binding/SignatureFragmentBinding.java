/*
 * Binds the signature screen layout from LayoutIds.signatureFragment to typed fields: three
 * buttons, an image, a HeaderLinearLayout, a title, a subtitle and a SignatureView, all under a
 * ConstraintLayout root. bind searches for the eight children in a fixed order and stops at the
 * first one missing, reporting it by resource name in a NullPointerException. contentLayout is not
 * searched for; it reuses the root view, so it and getRoot refer to one object. inflate only
 * builds the tree and calls bind, so it either returns a complete binding or throws.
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
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.SignatureView;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;

public final class SignatureFragmentBinding implements ViewBinding {
    /**
     * The exact view given to bind; contentLayout holds the same reference.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final MaterialButton tertiaryButton;

    @NonNull
    public final ShapeableImageView image;

    @NonNull
    public final HeaderLinearLayout header;

    /**
     * Set from the root cast in bind, not from a child lookup.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final SignatureView signature;

    @NonNull
    public final MaterialTextView subtitle;

    private SignatureFragmentBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull MaterialButton tertiaryButton, @NonNull ShapeableImageView image,
            @NonNull HeaderLinearLayout header, @NonNull ConstraintLayout contentLayout,
            @NonNull MaterialTextView title, @NonNull SignatureView signature,
            @NonNull MaterialTextView subtitle) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.image = image;
        this.header = header;
        this.contentLayout = contentLayout;
        this.title = title;
        this.signature = signature;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent lends layout parameters to the inflated root without attaching it. The explicit
     * addView handles attachToParent and would throw on a null parent.
     */
    @NonNull
    public static SignatureFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.signatureFragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SignatureFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block to the error below.
        int id;
        // Before each search id is overwritten, so at the break it names the failing child. If the
        // header is absent, the four lookups before it succeeded, id is ResourceIds.header, and
        // title, signature and subtitle are never searched.
        missingId: {
            id = ResourceIds.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ResourceIds.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ResourceIds.tertiaryButton;
            MaterialButton tertiaryButton = ViewBindings.findChildViewById(rootView, id);
            if (tertiaryButton == null) {
                break missingId;
            }

            id = ResourceIds.image;
            ShapeableImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ResourceIds.header;
            HeaderLinearLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // This cast of the root sits between the header and title lookups, so a wrong root
            // type raises ClassCastException only after the first five children were found.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = ResourceIds.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ResourceIds.signature;
            SignatureView signature = ViewBindings.findChildViewById(rootView, id);
            if (signature == null) {
                break missingId;
            }

            id = ResourceIds.subtitle;
            MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // rootView is cast again here, and both casts yield the same object, stored in
            // rootView and contentLayout.
            return new SignatureFragmentBinding((ConstraintLayout) rootView, primaryButton,
                    secondaryButton, tertiaryButton, image, header, contentLayout, title, signature,
                    subtitle);
        }
        // The message gives the full resource name of the id that failed, for example the header's
        // entry when that lookup found nothing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
