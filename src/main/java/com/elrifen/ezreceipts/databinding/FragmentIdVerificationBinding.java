/*
 * Binds a layout of cancel and save buttons. inflate builds R.layout.fragment_id_verification
 * unattached, and bind looks both buttons up through ViewFinder.findOptionalView, returning a
 * binding only when neither result is null. A null result ends the checks and throws
 * NullPointerException naming the id that failed.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.elrifen.ezreceipts.R;

import viewbinding.ViewFinder;

/** Typed references to the views of the fragment_id_verification layout. */
public final class FragmentIdVerificationBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton saveButton;

    private FragmentIdVerificationBinding(@NonNull LinearLayout rootView,
            @NonNull MaterialButton cancelButton, @NonNull MaterialButton saveButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.saveButton = saveButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentIdVerificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the return value the layout's root, not parent; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_id_verification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentIdVerificationBinding bind(@NonNull View rootView) {
        // cancelButton is looked up first; if it is absent, saveButton is never tried and the
        // message names cancelButton. The casts throw ClassCastException if a found view is not a
        // MaterialButton.
        int id = R.id.cancelButton;
        MaterialButton cancelButton = (MaterialButton) ViewFinder.findOptionalView(rootView, id);
        if (cancelButton != null) {
            id = R.id.saveButton;
            MaterialButton saveButton = (MaterialButton) ViewFinder.findOptionalView(rootView, id);
            if (saveButton != null) {
                return new FragmentIdVerificationBinding((LinearLayout) rootView, cancelButton, saveButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: "
                .concat(rootView.getResources().getResourceName(id)));
    }
}
