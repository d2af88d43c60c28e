/*
 * Binds a RelativeLayout-rooted screen holding a next button and a LinearLayout container. inflate
 * builds it from LayoutIds.phoneNumbers and delegates to bind. bind checks the button first and
 * then the container. Unlike the non-null bindings, both inflate and bind are declared @Nullable.
 * bind wraps its work in a try that maps a FragmentPpEditPhoneNumbersBinding$NullPointerException
 * to a null result, so callers must handle null as well as a thrown exception.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentPpEditPhoneNumbersBinding$NullPointerException;

public final class PhoneNumbersBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final MaterialButton nextButton;

    /**
     * Required LinearLayout container, looked up by ResourceIds.phoneContainer after the button is
     * found.
     */
    @NonNull
    public final LinearLayout phoneContainer;

    private PhoneNumbersBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton nextButton, @NonNull LinearLayout phoneContainer) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.phoneContainer = phoneContainer;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @Nullable
    public static PhoneNumbersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.phoneNumbers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Nullable
    public static PhoneNumbersBinding bind(@NonNull View rootView) {
        String missingId;
        try {
            // id tracks the current lookup; if the container is missing after the button was
            // found, id ends as ResourceIds.phoneContainer.
            int id = ResourceIds.nextButton;
            MaterialButton nextButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (nextButton != null) {
                id = ResourceIds.phoneContainer;
                LinearLayout phoneContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (phoneContainer != null) {
                    // The cast requires the layout root to be a RelativeLayout.
                    return new PhoneNumbersBinding((RelativeLayout) rootView, nextButton, phoneContainer);
                }
            }
            Resources resources = rootView.getResources();
            if (Integer.parseInt("0") != 0) {
                missingId = null;
            } else {
                missingId = resources.getResourceName(id);
            }
            // Reached only after a lookup returned null; the message names the failing id's
            // resource.
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } catch (FragmentPpEditPhoneNumbersBinding$NullPointerException unused) {
            // An exception of the caught type raised in the try is turned into a null binding
            // here.
            return null;
        }
    }
}
