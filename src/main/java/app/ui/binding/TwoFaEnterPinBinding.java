/*
 * Holds typed references to the views of the two-factor PIN entry layout. inflate builds
 * LayoutIds.fragmentTwoFaEnterPin, optionally attaches it, and calls bind. bind looks up twelve
 * child views in a fixed order and builds the binding only once every one has been found. The
 * toolbar's view is found by id and wrapped in a SummaryRowBinding, so its children are reached
 * through that nested binding. A missing view ends in a NullPointerException naming the first
 * absent id, while one caught exception type yields null.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentTwoFaEnterPinBinding$NullPointerException;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFaEnterPinBinding implements ViewBinding {
    /**
     * Cast from rootView in bind, so the layout's root must be a RelativeLayout.
     */
    private final RelativeLayout root;

    public final ShapeableImageView avatar;

    public final MaterialTextView title;

    public final MaterialButton submitButton;

    public final TextInputEditText pinInput;

    public final TextInputLayout pinLayout;

    public final MaterialTextView subtitle;

    /**
     * Found under the shared ResourceIds.twoFaHeader id, which TwoFaPinOptionsBinding also looks
     * up for its headerLayout.
     */
    public final RelativeLayout header;

    public final ShapeableImageView logo;

    public final SwitchMaterial rememberSwitch;

    public final MaterialButton secondaryButton;

    public final MaterialTextView footerText;

    /**
     * A nested binding rather than a view: bind wraps the view found under
     * ResourceIds.twoFaToolbar with SummaryRowBinding.bind.
     */
    public final SummaryRowBinding toolbar;

    /**
     * Called only from bind, once every view lookup has succeeded.
     */
    private TwoFaEnterPinBinding(RelativeLayout root, ShapeableImageView avatar,
            MaterialTextView title, MaterialButton submitButton, TextInputEditText pinInput,
            TextInputLayout pinLayout, MaterialTextView subtitle, RelativeLayout header,
            ShapeableImageView logo, SwitchMaterial rememberSwitch,
            MaterialButton secondaryButton, MaterialTextView footerText,
            SummaryRowBinding toolbar) {
        this.root = root;
        this.avatar = avatar;
        this.title = title;
        this.submitButton = submitButton;
        this.pinInput = pinInput;
        this.pinLayout = pinLayout;
        this.subtitle = subtitle;
        this.header = header;
        this.logo = logo;
        this.rememberSwitch = rememberSwitch;
        this.secondaryButton = secondaryButton;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TwoFaEnterPinBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout parameters only; attaching is done by addView below, which
        // needs a non-null parent when attachToParent is true.
        View view = inflater.inflate(LayoutIds.fragmentTwoFaEnterPin, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static TwoFaEnterPinBinding bind(View rootView) {
        try {
            // Each lookup reuses id, so on failure it still holds the id that returned null. Each
            // cast throws ClassCastException if the view under that id has another class.
            int id = ResourceIds.enterPinAvatar;
            ShapeableImageView avatar = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
            if (avatar != null) {
                id = ResourceIds.enterPinTitle;
                MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = ResourceIds.enterPinSubmitButton;
                    MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (submitButton != null) {
                        id = ResourceIds.enterPinInput;
                        TextInputEditText pinInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                        if (pinInput != null) {
                            id = ResourceIds.enterPinLayout;
                            TextInputLayout pinLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (pinLayout != null) {
                                id = ResourceIds.enterPinSubtitle;
                                MaterialTextView subtitle = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                if (subtitle != null) {
                                    id = ResourceIds.twoFaHeader;
                                    RelativeLayout header = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (header != null) {
                                        id = ResourceIds.twoFaLogo;
                                        ShapeableImageView logo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (logo != null) {
                                            id = ResourceIds.enterPinRememberSwitch;
                                            SwitchMaterial rememberSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
                                            if (rememberSwitch != null) {
                                                id = ResourceIds.enterPinSecondaryButton;
                                                MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                if (secondaryButton != null) {
                                                    id = ResourceIds.enterPinFooterText;
                                                    MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (footerText != null) {
                                                        id = ResourceIds.twoFaToolbar;
                                                        // Looked up as a plain View because it is handed to
                                                        // SummaryRowBinding.bind rather than stored
                                                        // directly.
                                                        View toolbar = ViewBindings.findChildViewById(rootView, id);
                                                        if (toolbar != null) {
                                                            // SummaryRowBinding.bind runs only after the eleven
                                                            // other views were found, and its result goes into
                                                            // the constructor without a null check.
                                                            SummaryRowBinding binding_toolbar = SummaryRowBinding.bind(toolbar);
                                                            return new TwoFaEnterPinBinding((RelativeLayout) rootView, avatar, title, submitButton, pinInput, pinLayout, subtitle, header, logo, rememberSwitch, secondaryButton, footerText, binding_toolbar);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null. Example: with avatar, title and submitButton
            // found but enterPinInput missing, id equals ResourceIds.enterPinInput and the message
            // names it.
            Resources resources = rootView.getResources();
            // getResourceName yields the full resource name of that id for the message, throwing
            // Resources.NotFoundException if the id is unknown.
            String resourceName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } catch (FragmentTwoFaEnterPinBinding$NullPointerException ignored) {
            // A FragmentTwoFaEnterPinBinding$NullPointerException raised inside the try makes
            // bind, and therefore inflate, return null.
            return null;
        }
    }
}
