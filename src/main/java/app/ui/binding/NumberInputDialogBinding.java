/*
 * Gives typed access to the five required views of the number-input dialog layout. inflate creates
 * the tree from LayoutIds.numberInputDialog, attaches it to parent when asked, and delegates to
 * bind. bind looks up each child in order and builds the binding through the private constructor.
 * The first child that cannot be found produces a NullPointerException naming its resource, while
 * a DialogFragmentEnterNumberInputBinding$Exception raised inside bind is caught and turned into a
 * null result, which inflate passes straight back to its caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.DialogFragmentEnterNumberInputBinding$Exception;
import com.elrifen.ezreceipts.ui.view.LabeledInputField;

public final class NumberInputDialogBinding implements ViewBinding {
    /**
     * Same object as the view passed to bind, narrowed to LinearLayout; getRoot is the only way to
     * reach it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final LabeledInputField inputField;

    @NonNull
    public final MaterialTextView titleText;

    @NonNull
    public final MaterialTextView hintText;

    @NonNull
    public final MaterialTextView errorText;

    private NumberInputDialogBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton submitButton, @NonNull LabeledInputField inputField,
            @NonNull MaterialTextView titleText, @NonNull MaterialTextView hintText,
            @NonNull MaterialTextView errorText) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.titleText = titleText;
        this.hintText = hintText;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    public static NumberInputDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.numberInputDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NumberInputDialogBinding bind(@NonNull View rootView) {
        try {
            // A missing view breaks out of the block to the error below.
            int id;
            // The button, hint and error lookups use the same id names as
            // AddProviderDialogBinding, so this layout must declare those ids too. Each step
            // stores its id before searching, so a failure on the title, for example, reports
            // ResourceIds.numberTitleText.
            missingId: {
                id = ResourceIds.submitButton;
                MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
                if (submitButton == null) {
                    break missingId;
                }

                id = ResourceIds.numberInputField;
                LabeledInputField inputField = ViewBindings.findChildViewById(rootView, id);
                if (inputField == null) {
                    break missingId;
                }

                id = ResourceIds.numberTitleText;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }

                id = ResourceIds.hintText;
                MaterialTextView hintText = ViewBindings.findChildViewById(rootView, id);
                if (hintText == null) {
                    break missingId;
                }

                id = ResourceIds.errorText;
                MaterialTextView errorText = ViewBindings.findChildViewById(rootView, id);
                if (errorText == null) {
                    break missingId;
                }

                return new NumberInputDialogBinding((LinearLayout) rootView, submitButton, inputField,
                        titleText, hintText, errorText);
            }
            // getResourceName turns the failing id into its full package:type/name form for the
            // message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (DialogFragmentEnterNumberInputBinding$Exception e) {
            return null;
        }
    }
}
