/*
 * Gives typed access to the views of the date-of-birth layout: a header with a logo, a text label,
 * a DobPicker with its labels container, two text inputs, a dropdown and an okay button. inflate
 * builds the tree from LayoutIds.ppi_date_of_birth, optionally attaches it, and passes the root to
 * bind. bind resolves all twelve child IDs in a fixed order and stops at the first one that is
 * absent. It then throws a NullPointerException carrying that resource's name, so a partly bound
 * object is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.DobPicker;
import com.elrifen.ezreceipts.ui.view.NoSaveRelativeLayout;

public final class DateOfBirthBinding implements ViewBinding {
    /**
     * Kept as the concrete NoSaveRelativeLayout type, and bind casts the root to it. A root of any
     * other class makes bind throw ClassCastException after every child lookup has already
     * succeeded.
     */
    private final NoSaveRelativeLayout rootView;

    public final RelativeLayout header;

    public final ImageView logo;

    public final MaterialTextView dateOfBirthText;

    public final DobPicker dateOfBirthPicker;

    public final MaterialButton okayButton;

    /**
     * Each text field and the TextInputLayout that wraps it are separate views, and each is
     * required on its own. A layout that has the wrapper but lacks the inner field still fails in
     * bind.
     */
    public final TextInputEditText firstInput;

    public final TextInputLayout firstInputLayout;

    public final TextInputEditText secondInput;

    public final TextInputLayout secondInputLayout;

    public final LinearLayout dateOfBirthPickerLabelsContainer;

    /**
     * The dropdown is paired with dropdownLayout in the same way as the two text inputs, and both
     * must be present.
     */
    public final MaterialAutoCompleteTextView dropdown;

    public final TextInputLayout dropdownLayout;

    private DateOfBirthBinding(NoSaveRelativeLayout rootView, RelativeLayout header,
                               ImageView logo, MaterialTextView dateOfBirthText,
                               DobPicker dateOfBirthPicker, MaterialButton okayButton,
                               TextInputEditText firstInput, TextInputLayout firstInputLayout,
                               TextInputEditText secondInput, TextInputLayout secondInputLayout,
                               LinearLayout dateOfBirthPickerLabelsContainer,
                               MaterialAutoCompleteTextView dropdown, TextInputLayout dropdownLayout) {
        this.rootView = rootView;
        this.header = header;
        this.logo = logo;
        this.dateOfBirthText = dateOfBirthText;
        this.dateOfBirthPicker = dateOfBirthPicker;
        this.okayButton = okayButton;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.dateOfBirthPickerLabelsContainer = dateOfBirthPickerLabelsContainer;
        this.dropdown = dropdown;
        this.dropdownLayout = dropdownLayout;
    }

    @Override
    public NoSaveRelativeLayout getRoot() {
        return rootView;
    }

    /**
     * parent is used by the inflater only for layout params, because attach is false there. The
     * explicit addView happens only when attachToParent is true, and in that case parent must be
     * non-null.
     */
    public static DateOfBirthBinding inflate(LayoutInflater inflater,
                                       ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.ppi_date_of_birth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DateOfBirthBinding bind(View rootView) {
        // missing resource IDs will throw NPE
        int id;
        // Lookups run in declaration order: header first, dropdownLayout last. Once one ID is
        // missing, the views after it are never searched, so the error names only the earliest
        // gap. For example, a layout lacking both logo and dropdown reports logo.
        missingId:
        {
            id = ResourceIds.dob_header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = ResourceIds.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = ResourceIds.dateOfBirthText;
            MaterialTextView dateOfBirthText = ViewBindings.findChildViewById(rootView, id);
            if (dateOfBirthText == null) {
                break missingId;
            }

            id = ResourceIds.dateOfBirthPicker;
            // DobPicker is a custom view class. A view with this ID but of another class passes
            // the null check only to fail here with ClassCastException, since findChildViewById
            // casts to the declared type.
            DobPicker dateOfBirthPicker = ViewBindings.findChildViewById(rootView, id);
            if (dateOfBirthPicker == null) {
                break missingId;
            }

            id = ResourceIds.okayButton;
            MaterialButton okayButton = ViewBindings.findChildViewById(rootView, id);
            if (okayButton == null) {
                break missingId;
            }

            id = ResourceIds.firstInput;
            TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ResourceIds.firstInputLayout;
            TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ResourceIds.secondInput;
            TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            id = ResourceIds.secondInputLayout;
            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondInputLayout == null) {
                break missingId;
            }

            id = ResourceIds.dateOfBirthPickerLabelsContainer;
            LinearLayout dateOfBirthPickerLabelsContainer = ViewBindings.findChildViewById(rootView, id);
            if (dateOfBirthPickerLabelsContainer == null) {
                break missingId;
            }

            id = ResourceIds.dropdown;
            MaterialAutoCompleteTextView dropdown = ViewBindings.findChildViewById(rootView, id);
            if (dropdown == null) {
                break missingId;
            }

            id = ResourceIds.dropdownLayout;
            TextInputLayout dropdownLayout = ViewBindings.findChildViewById(rootView, id);
            if (dropdownLayout == null) {
                break missingId;
            }

            // Only after all twelve lookups succeed is the binding constructed, with every public
            // field non-null.
            return new DateOfBirthBinding((NoSaveRelativeLayout) rootView, header, logo,
                    dateOfBirthText, dateOfBirthPicker, okayButton, firstInput, firstInputLayout,
                    secondInput, secondInputLayout, dateOfBirthPickerLabelsContainer, dropdown,
                    dropdownLayout);
        }
        // The message uses the resource name rather than the numeric ID. id holds the last ID that
        // was tried, which is the one that came back null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
