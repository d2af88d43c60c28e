/*
 * Holds typed references to the two-factor PIN options layout: eighteen child views plus the
 * RelativeLayout root. inflate builds LayoutIds.fragmentTwoFaPinOptions, optionally adds it to the
 * parent and calls bind. bind checks each view in a fixed order and only then calls the private
 * constructor, so no view field of a built binding is null. Like TwoFaEnterPinBinding, it finds
 * its header, logo and toolbar under the twoFaHeader, twoFaLogo and twoFaToolbar ids, wrapping the
 * toolbar in a SummaryRowBinding. The first missing id is reported in a NullPointerException, and
 * one caught exception type turns the result into null.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentTwoFaPinOptionsBinding$ParseException;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoFaPinOptionsBinding implements ViewBinding {
    /**
     * Cast from rootView in bind, so the layout root must be a RelativeLayout.
     */
    private final RelativeLayout root;

    /**
     * Both dividers are plain Views found under ResourceIds.pinOptionsDivider and
     * pinOptionsDividerTwo, stored without a cast.
     */
    public final View divider;

    public final View dividerTwo;

    public final TextInputLayout pinLayout;

    public final TextInputEditText pinInput;

    /**
     * Found under ResourceIds.twoFaHeader, the same id TwoFaEnterPinBinding stores as header.
     */
    public final RelativeLayout headerLayout;

    public final ShapeableImageView logo;

    /**
     * Found under ResourceIds.pinOptionsGroup. It is a RadioGroup, while optionOne to optionThree
     * below are MaterialTextViews with their own ids.
     */
    public final RadioGroup optionGroup;

    public final MaterialTextView title;

    public final MaterialButton primaryButton;

    /**
     * Found under ResourceIds.pinOptionsContainer; it must be a LinearLayout or the cast in bind
     * fails.
     */
    public final LinearLayout optionsContainer;

    public final MaterialTextView optionLabel;

    public final MaterialButton secondaryButton;

    public final MaterialTextView optionOne;

    public final MaterialTextView optionTwo;

    public final MaterialTextView optionThree;

    /**
     * Nested binding built by SummaryRowBinding.bind from the view under ResourceIds.twoFaToolbar.
     */
    public final SummaryRowBinding toolbar;

    /**
     * footerText and footerButton are the last two lookups, made after the toolbar binding is
     * created.
     */
    public final MaterialTextView footerText;

    public final MaterialButton footerButton;

    /**
     * Private, so a binding is obtained only through bind or inflate.
     */
    private TwoFaPinOptionsBinding(RelativeLayout root, View divider, View dividerTwo,
            TextInputLayout pinLayout, TextInputEditText pinInput, RelativeLayout headerLayout,
            ShapeableImageView logo, RadioGroup optionGroup, MaterialTextView title,
            MaterialButton primaryButton, LinearLayout optionsContainer,
            MaterialTextView optionLabel, MaterialButton secondaryButton,
            MaterialTextView optionOne, MaterialTextView optionTwo,
            MaterialTextView optionThree, SummaryRowBinding toolbar,
            MaterialTextView footerText, MaterialButton footerButton) {
        this.root = root;
        this.divider = divider;
        this.dividerTwo = dividerTwo;
        this.pinLayout = pinLayout;
        this.pinInput = pinInput;
        this.headerLayout = headerLayout;
        this.logo = logo;
        this.optionGroup = optionGroup;
        this.title = title;
        this.primaryButton = primaryButton;
        this.optionsContainer = optionsContainer;
        this.optionLabel = optionLabel;
        this.secondaryButton = secondaryButton;
        this.optionOne = optionOne;
        this.optionTwo = optionTwo;
        this.optionThree = optionThree;
        this.toolbar = toolbar;
        this.footerText = footerText;
        this.footerButton = footerButton;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static TwoFaPinOptionsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent is used for layout parameters only. A null parent is fine unless attachToParent
        // is true, when addView below needs it.
        View view = inflater.inflate(LayoutIds.fragmentTwoFaPinOptions, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Can return null through bind's catch.
        return bind(view);
    }

    public static TwoFaPinOptionsBinding bind(View rootView) {
        try {
            // id is overwritten before each lookup so that, when a null check fails, it names the
            // view that was missing.
            int id = ResourceIds.pinOptionsDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider != null) {
                id = ResourceIds.pinOptionsDividerTwo;
                View dividerTwo = ViewBindings.findChildViewById(rootView, id);
                if (dividerTwo != null) {
                    id = ResourceIds.pinOptionsPinLayout;
                    TextInputLayout pinLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                    if (pinLayout != null) {
                        id = ResourceIds.pinOptionsPinInput;
                        TextInputEditText pinInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                        if (pinInput != null) {
                            // Each layout resolves this shared id within its own tree, because the
                            // search starts from rootView.
                            id = ResourceIds.twoFaHeader;
                            RelativeLayout headerLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                            if (headerLayout != null) {
                                id = ResourceIds.twoFaLogo;
                                ShapeableImageView logo = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
                                if (logo != null) {
                                    id = ResourceIds.pinOptionsGroup;
                                    RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
                                    if (optionGroup != null) {
                                        id = ResourceIds.pinOptionsTitle;
                                        MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (title != null) {
                                            id = ResourceIds.pinOptionsPrimaryButton;
                                            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                            if (primaryButton != null) {
                                                id = ResourceIds.pinOptionsContainer;
                                                LinearLayout optionsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                if (optionsContainer != null) {
                                                    id = ResourceIds.pinOptionsLabel;
                                                    MaterialTextView optionLabel = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (optionLabel != null) {
                                                        id = ResourceIds.pinOptionsSecondaryButton;
                                                        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                        if (secondaryButton != null) {
                                                            // The three option texts are found in order one,
                                                            // two, three, so a missing optionTwo is reported
                                                            // only when optionOne exists.
                                                            id = ResourceIds.pinOptionOne;
                                                            MaterialTextView optionOne = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (optionOne != null) {
                                                                id = ResourceIds.pinOptionTwo;
                                                                MaterialTextView optionTwo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (optionTwo != null) {
                                                                    id = ResourceIds.pinOptionThree;
                                                                    MaterialTextView optionThree = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (optionThree != null) {
                                                                        id = ResourceIds.twoFaToolbar;
                                                                        View toolbar = ViewBindings.findChildViewById(rootView, id);
                                                                        if (toolbar != null) {
                                                                            // The toolbar binding is created before the footer
                                                                            // lookups. If a footer view is missing, this binding
                                                                            // is dropped and the error names the footer id.
                                                                            SummaryRowBinding binding_toolbar = SummaryRowBinding.bind(toolbar);
                                                                            // Never taken: parseInt("0") is always 0
                                                                            if (Integer.parseInt("0") != 0) {
                                                                                id = 1;
                                                                                binding_toolbar = null;
                                                                            } else {
                                                                                id = ResourceIds.pinOptionsFooterText;
                                                                            }
                                                                            // Uses the id set in the else branch above,
                                                                            // ResourceIds.pinOptionsFooterText.
                                                                            MaterialTextView footerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (footerText != null) {
                                                                                id = ResourceIds.pinOptionsFooterButton;
                                                                                MaterialButton footerButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                                                                                if (footerButton != null) {
                                                                                    // Nineteen arguments, six of them MaterialTextView.
                                                                                    // Their order must line up with the constructor's
                                                                                    // parameters, because swapping two same-typed views
                                                                                    // would compile and store the wrong widgets.
                                                                                    return new TwoFaPinOptionsBinding((RelativeLayout) rootView, divider, dividerTwo, pinLayout, pinInput, headerLayout, logo, optionGroup, title, primaryButton, optionsContainer, optionLabel, secondaryButton, optionOne, optionTwo, optionThree, binding_toolbar, footerText, footerButton);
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
                                }
                            }
                        }
                    }
                }
            }
            // Example: if every view up to secondaryButton exists but pinOptionOne is absent, id
            // is ResourceIds.pinOptionOne here and the exception message names it.
            Resources resources = rootView.getResources();
            // getResourceName gives the id's full resource name for the message and throws
            // Resources.NotFoundException if the id is unknown.
            String resourceName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } catch (FragmentTwoFaPinOptionsBinding$ParseException ignored) {
            // A FragmentTwoFaPinOptionsBinding$ParseException raised inside the try gives null to
            // the callers of bind and inflate.
            return null;
        }
    }
}
