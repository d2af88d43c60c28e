/*
 * Wraps the t_s_base_fragment layout, a single FrameLayout that serves both as the root and as
 * baseFragmentContainer. inflate creates it, and bind null-checks and casts it without any child
 * lookups.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;

public final class TSBaseFragmentBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout baseFragmentContainer;

    @NonNull
    public static TSBaseFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TSBaseFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching, if asked, is done by the addView
        // below.
        View root = inflater.inflate(R.layout.t_s_base_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    private TSBaseFragmentBinding(@NonNull FrameLayout rootView,
                                  @NonNull FrameLayout baseFragmentContainer) {
        this.rootView = rootView;
        this.baseFragmentContainer = baseFragmentContainer;
    }

    @NonNull
    public static TSBaseFragmentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The container is the root view itself, so rootView and baseFragmentContainer always
        // refer to the same FrameLayout. A root of another type fails this cast with
        // ClassCastException.
        FrameLayout baseFragmentContainer = (FrameLayout) rootView;
        return new TSBaseFragmentBinding((FrameLayout) rootView, baseFragmentContainer);
    }
}
