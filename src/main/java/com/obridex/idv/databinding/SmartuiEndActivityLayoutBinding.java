/*
 * Wraps the smartui_end_activity_layout view tree, whose ConstraintLayout root is the only view it
 * exposes. inflate builds the tree, and bind only checks and casts the root, since no child views
 * are looked up.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;

public final class SmartuiEndActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public static SmartuiEndActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartuiEndActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. With attachToParent true, the parent must be non-null for the
        // addView below.
        View root = inflater.inflate(R.layout.smartui_end_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private SmartuiEndActivityLayoutBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static SmartuiEndActivityLayoutBinding bind(@NonNull View rootView) {
        // @NonNull is only an annotation, so a null argument is rejected explicitly here with a
        // NullPointerException naming the parameter.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new SmartuiEndActivityLayoutBinding((ConstraintLayout) rootView);
    }
}
