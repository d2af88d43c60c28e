/*
 * Binds the fifteen views of a form layout (labels, text inputs with their TextInputLayouts, a
 * clear button and a category dropdown) to typed fields. inflate turns the layout resource into a
 * view tree, optionally adds it to a parent and passes the root to bind. bind checks each required
 * child in a fixed order and throws a NullPointerException naming the first missing id, so an
 * instance exists only when every child was found. Unlike most bindings here it has no surrounding
 * try block, so any exception from a lookup or cast reaches the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;

/**
 * An immutable holder for one inflated form tree; each field points into the tree whose root
 * getRoot returns.
 */
public final class FormFieldsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Filled from form_title_text.
     */
    public final MaterialTextView titleText;

    /**
     * Filled from section_layout.
     */
    public final RelativeLayout sectionLayout;

    /**
     * Filled from name_input; nameLayout below is looked up separately from the same root rather
     * than read from this input's parent.
     */
    public final TextInputEditText nameInput;

    public final TextInputLayout nameLayout;

    public final MaterialTextView nameLabel;

    /**
     * Filled from amount_input, looked up independently of amountLayout.
     */
    public final TextInputEditText amountInput;

    public final TextInputLayout amountLayout;

    public final MaterialTextView amountLabel;

    public final MaterialTextView dateLabel;

    public final MaterialTextView noteLabel;

    /**
     * An ImageButton under clear_button; a widget of another type there fails the cast.
     */
    public final ImageButton clearButton;

    /**
     * Filled from category_dropdown and typed as MaterialAutoCompleteTextView, so callers can use
     * its dropdown methods without casting.
     */
    public final MaterialAutoCompleteTextView categoryDropdown;

    public final MaterialTextView categoryLabel;

    /**
     * Filled from category_layout, independently of categoryDropdown.
     */
    public final TextInputLayout categoryLayout;

    public final MaterialTextView helperText;

    /**
     * Private; the only caller is bind, after every argument has been checked for null.
     */
    private FormFieldsBinding(
            RelativeLayout rootView,
            MaterialTextView titleText,
            RelativeLayout sectionLayout,
            TextInputEditText nameInput,
            TextInputLayout nameLayout,
            MaterialTextView nameLabel,
            TextInputEditText amountInput,
            TextInputLayout amountLayout,
            MaterialTextView amountLabel,
            MaterialTextView dateLabel,
            MaterialTextView noteLabel,
            ImageButton clearButton,
            MaterialAutoCompleteTextView categoryDropdown,
            MaterialTextView categoryLabel,
            TextInputLayout categoryLayout,
            MaterialTextView helperText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.sectionLayout = sectionLayout;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.nameLabel = nameLabel;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.amountLabel = amountLabel;
        this.dateLabel = dateLabel;
        this.noteLabel = noteLabel;
        this.clearButton = clearButton;
        this.categoryDropdown = categoryDropdown;
        this.categoryLabel = categoryLabel;
        this.categoryLayout = categoryLayout;
        this.helperText = helperText;
    }

    /**
     * Fifteen lookups in the order of the fields; the message names the first missing id, so with
     * both amount_input and helper_text absent it reports amount_input.
     */
    public static FormFieldsBinding bind(View view) {
        int id = ResourceIds.form_title_text;
        // The cast expects a MaterialTextView under form_title_text; a plain TextView there throws
        // ClassCastException instead of reaching the null check.
        MaterialTextView titleText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            // getResourceName renders the id as its resource name so the message points at the
            // layout entry.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.section_layout;
        RelativeLayout sectionLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (sectionLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.name_input;
        // Both the input and its layout are required; a layout that wraps a field without giving
        // the inner field the name_input id fails here.
        TextInputEditText nameInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (nameInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.name_layout;
        TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        if (nameLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.name_label;
        MaterialTextView nameLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (nameLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.amount_input;
        TextInputEditText amountInput = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (amountInput == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.amount_layout;
        TextInputLayout amountLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        if (amountLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.amount_label;
        MaterialTextView amountLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (amountLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.date_label;
        MaterialTextView dateLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (dateLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.note_label;
        MaterialTextView noteLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (noteLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.clear_button;
        ImageButton clearButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (clearButton == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.category_dropdown;
        // The dropdown must be a MaterialAutoCompleteTextView specifically, not just any
        // AutoCompleteTextView.
        MaterialAutoCompleteTextView categoryDropdown = (MaterialAutoCompleteTextView) ViewBindings.findChildViewById(view, id);
        if (categoryDropdown == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.category_label;
        MaterialTextView categoryLabel = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (categoryLabel == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.category_layout;
        TextInputLayout categoryLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        if (categoryLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ResourceIds.helper_text;
        MaterialTextView helperText = (MaterialTextView) ViewBindings.findChildViewById(view, id);
        if (helperText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The root is cast last, so a layout whose top element is not a RelativeLayout passes
        // every child check and then fails here.
        return new FormFieldsBinding(
                (RelativeLayout) view,
                titleText,
                sectionLayout,
                nameInput,
                nameLayout,
                nameLabel,
                amountInput,
                amountLayout,
                amountLabel,
                dateLabel,
                noteLabel,
                clearButton,
                categoryDropdown,
                categoryLabel,
                categoryLayout,
                helperText
        );
    }

    public static FormFieldsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while not attaching lets the inflater size the root for that parent;
        // attaching is done explicitly below.
        View view = inflater.inflate(LayoutIds.form_fields, parent, false);
        if (attachToParent) {
            // parent is used here, so it must be non-null whenever attachToParent is true.
            parent.addView(view);
        }
        // The holder is built from the root after any attach, so getRoot returns the view now
        // inside parent.
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        // Returns the root stored at construction; no lookup or inflation happens here.
        return rootView;
    }
}
