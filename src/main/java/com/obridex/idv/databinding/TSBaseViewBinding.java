/*
 * Wraps the t_s_base_view layout, whose lone FrameLayout is exposed both by getRoot and as
 * baseViewContainer. The inflate overloads build the view and pass it to bind, which only
 * null-checks and casts it.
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

public final class TSBaseViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout baseViewContainer;

    @NonNull
    public static TSBaseViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TSBaseViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching. When attachToParent is true, a null parent makes the addView
        // below throw.
        View root = inflater.inflate(R.layout.t_s_base_view, parent, false);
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

    private TSBaseViewBinding(@NonNull FrameLayout rootView,
                              @NonNull FrameLayout baseViewContainer) {
        this.rootView = rootView;
        this.baseViewContainer = baseViewContainer;
    }

    @NonNull
    public static TSBaseViewBinding bind(@NonNull View rootView) {
        // The check is explicit because @NonNull is not enforced at run time.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup is needed: the container field aliases the root, so both fields hold the same
        // FrameLayout instance.
        FrameLayout baseViewContainer = (FrameLayout) rootView;
        return new TSBaseViewBinding((FrameLayout) rootView, baseViewContainer);
    }
}
