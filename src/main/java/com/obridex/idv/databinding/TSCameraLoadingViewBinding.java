/*
 * Wraps the t_s_camera_loading_view layout, a FrameLayout root holding a ProgressBar; the root is
 * exposed both by getRoot and as cameraLoadingContainer. inflate builds the tree, and bind
 * resolves the progress bar by id. If the progress bar is missing, bind fails with a
 * NullPointerException naming its id.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class TSCameraLoadingViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout cameraLoadingContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public static TSCameraLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TSCameraLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would return the parent instead of the inflated view.
        // So attaching is done by hand, and bind always gets this layout's FrameLayout root.
        View root = inflater.inflate(R.layout.t_s_camera_loading_view, parent, false);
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

    private TSCameraLoadingViewBinding(@NonNull FrameLayout rootView,
                                       @NonNull FrameLayout cameraLoadingContainer,
                                       @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.cameraLoadingContainer = cameraLoadingContainer;
        this.progressBar = progressBar;
    }

    @NonNull
    public static TSCameraLoadingViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The container needs no lookup because it is the root cast to FrameLayout. A root of
            // another type throws ClassCastException before any search.
            FrameLayout cameraLoadingContainer = (FrameLayout) rootView;
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new TSCameraLoadingViewBinding((FrameLayout) rootView, cameraLoadingContainer, progressBar);
        }
        // Reached only after a failed lookup. id then holds the progressBar id, which
        // getResourceName turns into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
