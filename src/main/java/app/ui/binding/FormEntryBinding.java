/*
 * Binds the form entry layout: a RelativeLayout root, ten child views found directly by ID, and
 * one nested SummaryRowBinding built from an included view. bind searches the IDs in a fixed
 * order, casts each result to its expected widget class, and creates the binding only after every
 * lookup succeeds. inflate creates the layout and hands it to bind. This bind has no catch clause,
 * so it either returns a complete binding or throws; that is why both factories are marked
 * NonNull.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

/**
 * View binding class for the form entry layout.
 */
public final class FormEntryBinding implements ViewBinding {
    /**
     * The view given to bind, cast to RelativeLayout; it is exposed only through getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public field is final and is set only from a lookup that passed its null check, so none
     * is null after construction.
     */
    @NonNull
    public final MaterialButton button;

    @NonNull
    public final TextInputEditText amountInput;

    @NonNull
    public final TextInputLayout amountLayout;

    /**
     * A child RelativeLayout; it is a different object from the RelativeLayout root held in
     * rootView.
     */
    @NonNull
    public final RelativeLayout detailsContainer;

    @NonNull
    public final TextInputEditText nameInput;

    @NonNull
    public final TextInputLayout nameLayout;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    /**
     * Holds a nested binding rather than a view. It is built in bind from the child found under
     * ResourceIds.summaryRow, so the included layout's views are reached through this object.
     */
    @NonNull
    public final SummaryRowBinding summaryRow;

    @NonNull
    public final TextInputEditText noteInput;

    @NonNull
    public final TextInputLayout noteLayout;

    /**
     * The argument order in the call at the end of bind must match these parameters. Six of them
     * are TextInputEditText or TextInputLayout, so a swapped pair still compiles and binds the
     * wrong view.
     */
    private FormEntryBinding(@NonNull RelativeLayout rootView,
                             @NonNull MaterialButton button,
                             @NonNull TextInputEditText amountInput,
                             @NonNull TextInputLayout amountLayout,
                             @NonNull RelativeLayout detailsContainer,
                             @NonNull TextInputEditText nameInput,
                             @NonNull TextInputLayout nameLayout,
                             @NonNull ShapeableImageView imageView,
                             @NonNull SwitchMaterial toggleSwitch,
                             @NonNull SummaryRowBinding summaryRow,
                             @NonNull TextInputEditText noteInput,
                             @NonNull TextInputLayout noteLayout) {
        this.rootView = rootView;
        this.button = button;
        this.amountInput = amountInput;
        this.amountLayout = amountLayout;
        this.detailsContainer = detailsContainer;
        this.nameInput = nameInput;
        this.nameLayout = nameLayout;
        this.imageView = imageView;
        this.toggleSwitch = toggleSwitch;
        this.summaryRow = summaryRow;
        this.noteInput = noteInput;
        this.noteLayout = noteLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormEntryBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so after a break it identifies the missing view
        // in the thrown message.
        int id;
        // A break from anywhere in this block skips every later lookup and the return, and goes
        // straight to the throw that follows the block.
        missingId: {
            id = ResourceIds.button;
            MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(view, id);
            if (button == null) {
                break missingId;
            }

            // The resource constant has a form prefix (formAmountInput) while the field is
            // amountInput; when the layout changes, search by the constant rather than by the
            // field name.
            id = ResourceIds.formAmountInput;
            TextInputEditText amountInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
            if (amountInput == null) {
                break missingId;
            }

            id = ResourceIds.formAmountLayout;
            TextInputLayout amountLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
            if (amountLayout == null) {
                break missingId;
            }

            id = ResourceIds.detailsContainer;
            RelativeLayout detailsContainer = (RelativeLayout) ViewFinder.findChildViewById(view, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = ResourceIds.nameInput;
            TextInputEditText nameInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
            if (nameInput == null) {
                break missingId;
            }

            id = ResourceIds.nameLayout;
            TextInputLayout nameLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
            if (nameLayout == null) {
                break missingId;
            }

            id = ResourceIds.imageView;
            ShapeableImageView imageView = (ShapeableImageView) ViewFinder.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            id = ResourceIds.toggleSwitch;
            SwitchMaterial toggleSwitch = (SwitchMaterial) ViewFinder.findChildViewById(view, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ResourceIds.summaryRow;
            // Fetched as a plain View, because only its presence is checked here; its own children
            // are bound by SummaryRowBinding.bind in the next step.
            View summaryRowView = ViewFinder.findChildViewById(view, id);
            if (summaryRowView == null) {
                break missingId;
            }
            // The result is stored in a NonNull field without a null check of its own. If this
            // call throws, bind stops before the note views are looked up.
            SummaryRowBinding summaryRow = SummaryRowBinding.bind(summaryRowView);

            id = ResourceIds.formNoteInput;
            TextInputEditText noteInput = (TextInputEditText) ViewFinder.findChildViewById(view, id);
            if (noteInput == null) {
                break missingId;
            }

            id = ResourceIds.formNoteLayout;
            TextInputLayout noteLayout = (TextInputLayout) ViewFinder.findChildViewById(view, id);
            if (noteLayout == null) {
                break missingId;
            }

            // Casting the root means bind accepts only a view that is itself a RelativeLayout; any
            // other root type throws ClassCastException.
            return new FormEntryBinding((RelativeLayout) view, button, amountInput, amountLayout,
                    detailsContainer, nameInput, nameLayout, imageView, toggleSwitch, summaryRow, noteInput, noteLayout
            );
        }
        // Example: if toggleSwitch is absent, the first seven lookups succeed and id is left at
        // ResourceIds.toggleSwitch. The message then ends with that resource's package:type/entry
        // name. Nothing in this class catches the exception, so it reaches the caller of bind or
        // inflate.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FormEntryBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent,
                                           boolean attachToParent) {
        // parent is passed only so the inflater can create layout params for the root; false
        // leaves the attach to the lines below.
        View view = inflater.inflate(LayoutIds.formEntry, parent, false);
        if (attachToParent) {
            // This branch requires a non-null parent; a null parent with attachToParent true
            // throws NullPointerException here.
            parent.addView(view);
        }
        // The view is already in the parent when bind runs, so a thrown exception still leaves it
        // attached.
        return bind(view);
    }
}
