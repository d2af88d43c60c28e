/*
 * Wraps the smartui_activity_layout view tree, a LinearLayout root holding one
 * FragmentContainerView. The inflate overloads create the tree and hand it to bind. bind finds the
 * container by id and returns an immutable holder, and getRoot exposes the root.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class SmartuiActivityLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView preparationFragmentContainer;

    @NonNull
    public static SmartuiActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SmartuiActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here: a given parent only supplies layout params, and
        // attaching happens below when requested.
        View root = inflater.inflate(R.layout.smartui_activity_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private SmartuiActivityLayoutBinding(@NonNull LinearLayout rootView,
                                         @NonNull FragmentContainerView preparationFragmentContainer) {
        this.rootView = rootView;
        this.preparationFragmentContainer = preparationFragmentContainer;
    }

    @NonNull
    public static SmartuiActivityLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Only one child is required. If the lookup returns null, the block is left and this
            // id is named in the exception.
            id = R.id.preparation_fragment_container;
            FragmentContainerView preparationFragmentContainer =
                    (FragmentContainerView) ViewFinder.findChildViewById(rootView, id);
            if (preparationFragmentContainer == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException for a view of any other
            // type.
            return new SmartuiActivityLayoutBinding((LinearLayout) rootView, preparationFragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
