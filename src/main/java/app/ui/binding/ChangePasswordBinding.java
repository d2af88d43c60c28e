/*
 * Holds typed references to the views of the change-password layout. inflate builds the layout
 * from LayoutIds.fragmentChangePassword, optionally adds it to a parent, and hands it to bind.
 * bind looks up fourteen child views by id in a fixed order, then passes them to the private
 * constructor along with the root cast to ScrollView, so every view field of a built binding is
 * non-null. When a view is missing, bind throws a NullPointerException naming the first missing
 * id. One caught exception type makes bind return null instead.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentChangePasswordBinding$ArrayOutOfBoundsException;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChangePasswordBinding implements ViewBinding {
    /**
     * Top view of the inflated layout, kept private and exposed through getRoot as the ViewBinding
     * interface requires.
     */
    private final ScrollView root;

    /**
     * Found under ResourceIds.currentPasswordInput; its currentPasswordLayout partner is looked up
     * separately under its own id.
     */
    public final TextInputEditText currentPassword;

    public final TextInputLayout currentPasswordLayout;

    /**
     * Found under ResourceIds.changePasswordSaveButton. As the third lookup in bind, its absence
     * is reported only when both current-password views exist.
     */
    public final MaterialButton saveButton;

    public final TextInputEditText newPassword;

    public final TextInputLayout newPasswordLayout;

    public final TextInputEditText confirmPassword;

    public final TextInputLayout confirmPasswordLayout;

    /**
     * The four requirement texts come from ResourceIds.passwordRequirementOne through
     * passwordRequirementFour and are looked up in that order.
     */
    public final MaterialTextView requirementOne;

    public final MaterialTextView requirementTwo;

    public final MaterialTextView requirementThree;

    public final MaterialTextView requirementFour;

    // login2: the rules header and the error line the change-password screen shows
    public final MaterialTextView headerText;

    /**
     * Typed as a plain View, so bind stores whatever view carries the error-indicator id without a
     * cast.
     */
    public final View errorIndicator;

    public final MaterialTextView errorText;

    /**
     * Only bind calls this, after it has checked that every argument is non-null, so the
     * constructor stores them without checks.
     */
    private ChangePasswordBinding(ScrollView root, TextInputEditText currentPassword,
            TextInputLayout currentPasswordLayout, MaterialButton saveButton,
            TextInputEditText newPassword, TextInputLayout newPasswordLayout,
            TextInputEditText confirmPassword, TextInputLayout confirmPasswordLayout,
            MaterialTextView requirementOne, MaterialTextView requirementTwo,
            MaterialTextView requirementThree, MaterialTextView requirementFour,
            MaterialTextView headerText, View errorIndicator, MaterialTextView errorText) {
        this.root = root;
        this.currentPassword = currentPassword;
        this.currentPasswordLayout = currentPasswordLayout;
        this.saveButton = saveButton;
        this.newPassword = newPassword;
        this.newPasswordLayout = newPasswordLayout;
        this.confirmPassword = confirmPassword;
        this.confirmPasswordLayout = confirmPasswordLayout;
        this.requirementOne = requirementOne;
        this.requirementTwo = requirementTwo;
        this.requirementThree = requirementThree;
        this.requirementFour = requirementFour;
        this.headerText = headerText;
        this.errorIndicator = errorIndicator;
        this.errorText = errorText;
    }

    /**
     * Returns ScrollView rather than View, which narrows the interface's return type so callers
     * need no cast.
     */
    @Override
    public ScrollView getRoot() {
        return root;
    }

    public static ChangePasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters and
        // addView below does the attaching. parent may be null only when attachToParent is false.
        View view = inflater.inflate(LayoutIds.fragmentChangePassword, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // This may be null through bind's catch, so callers of inflate must handle null as well.
        return bind(view);
    }

    /**
     * Precondition: rootView must be a ScrollView whose descendants carry all fourteen ids with
     * the expected view classes. A view of the wrong class fails its cast with ClassCastException.
     */
    public static ChangePasswordBinding bind(View rootView) {
        try {
            // id always holds the id currently being looked up, so after a failed null check it
            // names the missing view for the error below.
            int id = ResourceIds.currentPasswordInput;
            TextInputEditText currentPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (currentPassword != null) {
                id = ResourceIds.currentPasswordLayout;
                TextInputLayout currentPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                if (currentPasswordLayout != null) {
                    id = ResourceIds.changePasswordSaveButton;
                    MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
                    if (saveButton != null) {
                        id = ResourceIds.newPasswordInput;
                        TextInputEditText newPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                        if (newPassword != null) {
                            id = ResourceIds.newPasswordLayout;
                            TextInputLayout newPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                            if (newPasswordLayout != null) {
                                id = ResourceIds.confirmPasswordInput;
                                TextInputEditText confirmPassword = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
                                if (confirmPassword != null) {
                                    id = ResourceIds.confirmPasswordLayout;
                                    TextInputLayout confirmPasswordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (confirmPasswordLayout != null) {
                                        id = ResourceIds.passwordRequirementOne;
                                        MaterialTextView requirementOne = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (requirementOne != null) {
                                            id = ResourceIds.passwordRequirementTwo;
                                            MaterialTextView requirementTwo = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                            if (requirementTwo != null) {
                                                id = ResourceIds.passwordRequirementThree;
                                                MaterialTextView requirementThree = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                if (requirementThree != null) {
                                                    id = ResourceIds.passwordRequirementFour;
                                                    MaterialTextView requirementFour = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (requirementFour != null) {
                                                        // These three ids come straight from the app's R.id
                                                        // class rather than ResourceIds. The lookup works
                                                        // the same way.
                                                        id = com.elrifen.ezreceipts.R.id.changePasswordHeaderText;
                                                        MaterialTextView headerText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                        if (headerText != null) {
                                                            id = com.elrifen.ezreceipts.R.id.changePasswordErrorIndicator;
                                                            View errorIndicator = ViewBindings.findChildViewById(rootView, id);
                                                            if (errorIndicator != null) {
                                                                id = com.elrifen.ezreceipts.R.id.changePasswordErrorText;
                                                                MaterialTextView errorText = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (errorText != null) {
                                                                    return new ChangePasswordBinding((ScrollView) rootView, currentPassword, currentPasswordLayout, saveButton, newPassword, newPasswordLayout, confirmPassword, confirmPasswordLayout, requirementOne, requirementTwo, requirementThree, requirementFour, headerText, errorIndicator, errorText);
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
            // Reached only when a lookup returned null. Example: if the current-password views and
            // the save button exist but newPasswordInput does not, id is still
            // ResourceIds.newPasswordInput here and the message names that view.
            Resources resources = rootView.getResources();
            // getResourceName turns the numeric id into its full package:type/entry name for the
            // message, and throws Resources.NotFoundException if the id is unknown.
            String resourceName = Integer.parseInt("0") != 0 ? null : resources.getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        } catch (FragmentChangePasswordBinding$ArrayOutOfBoundsException ignored) {
            // A FragmentChangePasswordBinding$ArrayOutOfBoundsException raised inside the try
            // gives callers null instead of a binding.
            return null;
        }
    }
}
