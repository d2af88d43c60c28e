/*
 * Binds the leaked-credentials login screen. inflate builds the layout, and bind collects seven
 * children by id (five text views, one button and one logo image) into a holder whose root is a
 * LinearLayout. The lookups run in a fixed order, and the first one that yields null ends bind
 * with a NullPointerException naming that id. bind returns null instead when a
 * LoginLeakedCredentialsNotFoundException is raised inside its try.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.LoginLeakedCredentialsNotFoundException;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class LoginLeakedCredentialsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final MaterialTextView titleText;

    public final MaterialButton actionButton;

    public final MaterialTextView subtitleText;

    public final MaterialTextView emailText;

    public final MaterialTextView messageText;

    public final ShapeableImageView logoImage;

    public final MaterialTextView footerText;

    private LoginLeakedCredentialsBinding(LinearLayout rootView, MaterialTextView titleText,
            MaterialButton actionButton, MaterialTextView subtitleText, MaterialTextView emailText,
            MaterialTextView messageText, ShapeableImageView logoImage,
            MaterialTextView footerText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
        this.emailText = emailText;
        this.messageText = messageText;
        this.logoImage = logoImage;
        this.footerText = footerText;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginLeakedCredentialsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The layout is inflated unattached, so bind always receives its own root; attaching, when
        // asked, needs a non-null parent.
        View root = inflater.inflate(LayoutIds.loginLeakedCredentials, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginLeakedCredentialsBinding bind(View rootView) {
        try {
            // Set before every lookup, so after a break it holds the id of the missing view, e.g.
            // leakedCredentialsEmailText when the first three views were found but the email text
            // was not.
            int id;
            missingId: {
                id = ResourceIds.leakedCredentialsTitleText;
                // Each cast assumes the layout declares that exact widget type; a view of a
                // different type throws ClassCastException.
                MaterialTextView titleText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = ResourceIds.leakedCredentialsActionButton;
                MaterialButton actionButton = (MaterialButton) ViewFinder.findOptionalView(rootView, id);
                if (actionButton == null) {
                    break missingId;
                }

                id = ResourceIds.leakedCredentialsSubtitleText;
                MaterialTextView subtitleText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (subtitleText == null) {
                    break missingId;
                }

                id = ResourceIds.leakedCredentialsEmailText;
                MaterialTextView emailText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (emailText == null) {
                    break missingId;
                }

                id = ResourceIds.leakedCredentialsMessageText;
                MaterialTextView messageText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (messageText == null) {
                    break missingId;
                }

                id = ResourceIds.leakedCredentialsLogoImage;
                ShapeableImageView logoImage = (ShapeableImageView) ViewFinder.findOptionalView(rootView, id);
                if (logoImage == null) {
                    break missingId;
                }

                id = ResourceIds.leakedCredentialsFooterText;
                MaterialTextView footerText = (MaterialTextView) ViewFinder.findOptionalView(rootView, id);
                if (footerText == null) {
                    break missingId;
                }

                // Reached only when all seven lookups returned a view; the root itself is cast to
                // LinearLayout.
                return new LoginLeakedCredentialsBinding((LinearLayout) rootView, titleText, actionButton, subtitleText, emailText, messageText, logoImage, footerText);
            }
            Resources resources = rootView.getResources();
            // parseInt of "0" is zero, so the message always gets the full resource name of the
            // missing id.
            String missingName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            // getResourceName throws Resources.NotFoundException for an unknown id rather than
            // returning null, so missingName is non-null when concat runs.
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        } catch (LoginLeakedCredentialsNotFoundException e) {
            return null;
        }
    }
}
