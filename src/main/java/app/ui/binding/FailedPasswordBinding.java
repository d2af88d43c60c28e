/*
 * Binds the views of the failed-password layout to typed fields. inflate builds the tree from its
 * layout resource, optionally adds it to a parent and passes the root to bind. bind looks up ten
 * required children by id in a fixed order, stops at the first one that is missing with a
 * NullPointerException naming its resource, and then wraps the ConstraintLayout root and the
 * children in one holder. getRoot hands back that root for the caller to display.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentFailedPasswordBinding;

/**
 * All fields are final and set once in the constructor, so each instance stays tied to the tree it
 * was bound from.
 */
public final class FailedPasswordBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout.
     */
    private final ConstraintLayout rootView;

    /**
     * Filled from icon_image; the same id is used by the passkey binding, but lookups only search
     * below the given root, so the two layouts do not collide.
     */
    public final ShapeableImageView iconImage;

    public final Button actionButton;

    /**
     * Filled from header_layout, an id also used by the passkey layout's contentLayout.
     */
    public final RelativeLayout headerLayout;

    public final RelativeLayout bodyLayout;

    public final MaterialTextView titleText;

    /**
     * Filled from logo_image.
     */
    public final ShapeableImageView logoImage;

    public final ImageView statusImage;

    /**
     * Filled from heading_text.
     */
    public final MaterialTextView headingText;

    public final MaterialTextView messageText;

    /**
     * Filled from footer_text.
     */
    public final MaterialTextView footerText;

    /**
     * Private, so callers must go through bind and get only fully checked instances.
     */
    private FailedPasswordBinding(
            ConstraintLayout rootView,
            ShapeableImageView iconImage,
            Button actionButton,
            RelativeLayout headerLayout,
            RelativeLayout bodyLayout,
            MaterialTextView titleText,
            ShapeableImageView logoImage,
            ImageView statusImage,
            MaterialTextView headingText,
            MaterialTextView messageText,
            MaterialTextView footerText
    ) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
        this.titleText = titleText;
        this.logoImage = logoImage;
        this.statusImage = statusImage;
        this.headingText = headingText;
        this.messageText = messageText;
        this.footerText = footerText;
    }

    /**
     * Lookups run top to bottom and the first null throws; for example, if both body_layout and
     * footer_text are absent, the message names body_layout because it is checked earlier.
     */
    public static FailedPasswordBinding bind(View view) {
        try {
            int id = ResourceIds.icon_image;
            ShapeableImageView iconImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (iconImage == null) {
                // The resource name in the message identifies which layout entry is missing, which
                // a raw integer id would not.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.action_button;
            // The cast requires a Button (or subclass) under action_button; a mismatched widget
            // throws ClassCastException here.
            Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.header_layout;
            RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (headerLayout == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.body_layout;
            RelativeLayout bodyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (bodyLayout == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.title_text;
            MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.logo_image;
            ShapeableImageView logoImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (logoImage == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.status_image;
            ImageView statusImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (statusImage == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.heading_text;
            MaterialTextView headingText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (headingText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.message_text;
            MaterialTextView messageText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (messageText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.footer_text;
            MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (footerText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            // Casting the root requires the layout's top element to be a ConstraintLayout.
            return new FailedPasswordBinding(
                    (ConstraintLayout) view,
                    iconImage,
                    actionButton,
                    headerLayout,
                    bodyLayout,
                    titleText,
                    logoImage,
                    statusImage,
                    headingText,
                    messageText,
                    footerText
            );
        } catch (FragmentFailedPasswordBinding.ArrayOutOfBoundsException error) {
            return null;
        }
    }

    public static FailedPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params; attachToParent is handled by the explicit
        // addView below.
        View view = inflater.inflate(LayoutIds.failed_password, parent, false);
        if (attachToParent) {
            // Called only when attachToParent is true, and then parent must not be null.
            parent.addView(view);
        }
        // Binding after the optional attach means the holder's root is the same view that was
        // added.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
