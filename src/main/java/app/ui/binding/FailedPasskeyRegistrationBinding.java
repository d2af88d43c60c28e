/*
 * Binds the views of the failed-passkey-registration layout to typed fields so callers can reach
 * them without repeated lookups. inflate builds the view tree from the layout resource and may add
 * it to a parent, then hands the root to bind. bind looks up nine required children by id in a
 * fixed order and packs them with the root into one holder of final references. A missing child
 * stops binding with a NullPointerException naming that id's resource, and getRoot returns the
 * same root that bind received.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentFailedPasskeyRegistrationBinding$ParseException;

/**
 * Every field is final, so one instance describes exactly one inflated tree; a new tree needs a
 * new instance from bind or inflate.
 */
public final class FailedPasskeyRegistrationBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; getRoot exposes it so a caller can place
     * the whole tree.
     */
    private final RelativeLayout rootView;

    /**
     * Filled from the icon_image id.
     */
    public final ShapeableImageView photoImage;

    public final ImageView badgeImage;

    /**
     * Filled from the header_layout id.
     */
    public final RelativeLayout contentLayout;

    public final CardView cardView;

    /**
     * Filled from the card_title_text id.
     */
    public final TextView titleText;

    /**
     * Filled from the logo_image id.
     */
    public final ShapeableImageView thumbnailImage;

    public final MaterialButton retryButton;

    /**
     * Filled from the heading_text id.
     */
    public final MaterialTextView messageText;

    /**
     * Filled from the footer_text id.
     */
    public final MaterialTextView detailText;

    /**
     * Private, so instances come only from bind, which checks every child before calling it.
     */
    private FailedPasskeyRegistrationBinding(
            RelativeLayout rootView,
            ShapeableImageView photoImage,
            ImageView badgeImage,
            RelativeLayout contentLayout,
            CardView cardView,
            TextView titleText,
            ShapeableImageView thumbnailImage,
            MaterialButton retryButton,
            MaterialTextView messageText,
            MaterialTextView detailText
    ) {
        this.rootView = rootView;
        this.photoImage = photoImage;
        this.badgeImage = badgeImage;
        this.contentLayout = contentLayout;
        this.cardView = cardView;
        this.titleText = titleText;
        this.thumbnailImage = thumbnailImage;
        this.retryButton = retryButton;
        this.messageText = messageText;
        this.detailText = detailText;
    }

    /**
     * One id variable is reused so each failure message names the id that was just looked up; if
     * several children are missing, only the first in this order is reported.
     */
    public static FailedPasskeyRegistrationBinding bind(View view) {
        try {
            int id = ResourceIds.icon_image;
            // The cast assumes the layout puts this id on a ShapeableImageView; another widget
            // type there fails with ClassCastException, not with the null check below.
            ShapeableImageView photoImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (photoImage == null) {
                // getResourceName turns the numeric id into its full resource name, so the message
                // points at the layout entry rather than a bare integer.
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.badge_image;
            ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(view, id);
            if (badgeImage == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.header_layout;
            RelativeLayout contentLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (contentLayout == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.card_view;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
            if (cardView == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.card_title_text;
            TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.logo_image;
            ShapeableImageView thumbnailImage = (ShapeableImageView) ViewBindings.findChildViewById(view, id);
            if (thumbnailImage == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.retry_button;
            MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
            if (retryButton == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.heading_text;
            MaterialTextView messageText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (messageText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.footer_text;
            MaterialTextView detailText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
            if (detailText == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            // The root itself is cast, so the layout's top element must be a RelativeLayout or
            // binding fails here even after every child was found.
            return new FailedPasskeyRegistrationBinding(
                    (RelativeLayout) view,
                    photoImage,
                    badgeImage,
                    contentLayout,
                    cardView,
                    titleText,
                    thumbnailImage,
                    retryButton,
                    messageText,
                    detailText
            );
        } catch (FragmentFailedPasskeyRegistrationBinding$ParseException error) {
            return null;
        }
    }

    public static FailedPasskeyRegistrationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent without attaching lets the inflater build the root's layout params for
        // that parent type; attaching is left to the next step.
        View view = inflater.inflate(LayoutIds.failed_passkey_registration, parent, false);
        if (attachToParent) {
            // parent is dereferenced here, so it may be null only when attachToParent is false.
            parent.addView(view);
        }
        // Binding runs after any attach, so the returned holder wraps the same root that may now
        // sit inside parent.
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
