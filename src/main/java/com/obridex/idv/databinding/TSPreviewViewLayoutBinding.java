/*
 * Binds the t_s_preview_view_layout tree: a CameraX PreviewView and an ImageView inside a
 * FrameLayout root, which is also exposed as previewViewContainer. The inflate overloads build the
 * tree and pass it to bind. bind resolves the two children by id before building the immutable
 * binding.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class TSPreviewViewLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final PreviewView cameraPreview;

    @NonNull
    public final ImageView captureImageView;

    /**
     * Same FrameLayout instance as rootView; bind assigns the root rather than looking it up.
     */
    @NonNull
    public final FrameLayout previewViewContainer;

    @NonNull
    public static TSPreviewViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TSPreviewViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives this layout's root and not the parent. With
        // attachToParent true, the parent must be non-null for addView.
        View root = inflater.inflate(R.layout.t_s_preview_view_layout, parent, false);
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

    private TSPreviewViewLayoutBinding(@NonNull FrameLayout rootView,
                                       @NonNull PreviewView cameraPreview,
                                       @NonNull ImageView captureImageView,
                                       @NonNull FrameLayout previewViewContainer) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
        this.captureImageView = captureImageView;
        this.previewViewContainer = previewViewContainer;
    }

    @NonNull
    public static TSPreviewViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run camera_preview, then capture_image_view. id holds the one being searched, so
        // a null result breaks out with that id ready for the message.
        missingId: {
            id = R.id.camera_preview;
            PreviewView cameraPreview = (PreviewView) ViewFinder.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.capture_image_view;
            ImageView captureImageView = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (captureImageView == null) {
                break missingId;
            }

            // The container cast comes after both lookups, so a missing child is reported before a
            // wrongly typed root would raise ClassCastException.
            FrameLayout previewViewContainer = (FrameLayout) rootView;
            return new TSPreviewViewLayoutBinding((FrameLayout) rootView, cameraPreview, captureImageView,
                    previewViewContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
