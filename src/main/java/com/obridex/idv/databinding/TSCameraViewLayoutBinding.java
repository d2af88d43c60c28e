/*
 * Binds the t_s_camera_view_layout view tree and exposes its header, footer, screen area, error
 * message, capture button and title texts as typed fields. The inflate overloads build the tree
 * and delegate to bind. bind resolves eight children by resource id, treats the ConstraintLayout
 * root itself as cameraContainer, and constructs an immutable holder. The first child that cannot
 * be found aborts binding with a NullPointerException carrying that child's resource name, so no
 * partly filled binding is returned.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obridex.identityverification.ui.buttons.TSTakePictureButton;
import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class TSCameraViewLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as rootView: bind assigns the root here rather than looking up a child.
     */
    @NonNull
    public final ConstraintLayout cameraContainer;

    @NonNull
    public final ConstraintLayout cameraFooter;

    @NonNull
    public final LinearLayout cameraHeader;

    @NonNull
    public final FrameLayout cameraScreen;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final LinearLayout errorMsgContainer;

    @NonNull
    public final TSTakePictureButton takePicture;

    @NonNull
    public final TextView tsCameraScreenDescription;

    @NonNull
    public final TextView tsCameraScreenTitle;

    @NonNull
    public static TSCameraViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TSCameraViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot true would return the parent instead of this layout's root.
        // So attaching is done by hand, and bind always receives the ConstraintLayout.
        View root = inflater.inflate(R.layout.t_s_camera_view_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    private TSCameraViewLayoutBinding(@NonNull ConstraintLayout rootView,
                                      @NonNull ConstraintLayout cameraContainer,
                                      @NonNull ConstraintLayout cameraFooter,
                                      @NonNull LinearLayout cameraHeader, @NonNull FrameLayout cameraScreen,
                                      @NonNull TextView errorMessage, @NonNull LinearLayout errorMsgContainer,
                                      @NonNull TSTakePictureButton takePicture,
                                      @NonNull TextView tsCameraScreenDescription,
                                      @NonNull TextView tsCameraScreenTitle) {
        this.rootView = rootView;
        this.cameraContainer = cameraContainer;
        this.cameraFooter = cameraFooter;
        this.cameraHeader = cameraHeader;
        this.cameraScreen = cameraScreen;
        this.errorMessage = errorMessage;
        this.errorMsgContainer = errorMsgContainer;
        this.takePicture = takePicture;
        this.tsCameraScreenDescription = tsCameraScreenDescription;
        this.tsCameraScreenTitle = tsCameraScreenTitle;
    }

    @NonNull
    public static TSCameraViewLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id in id before searching, so when a result is null the break
        // leaves id naming exactly that view. The eight checks run in the order below and stop at
        // the first miss.
        missingId: {
            // The container is the root itself. A root that is not a ConstraintLayout throws
            // ClassCastException here, before any lookup.
            ConstraintLayout cameraContainer = (ConstraintLayout) rootView;
            // For example, if both camera_header and error_message are absent, camera_footer is
            // found and then the header lookup fails. The message names camera_header only, and
            // error_message is never searched.
            id = R.id.camera_footer;
            ConstraintLayout cameraFooter = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
            if (cameraFooter == null) {
                break missingId;
            }

            id = R.id.camera_header;
            LinearLayout cameraHeader = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (cameraHeader == null) {
                break missingId;
            }

            id = R.id.camera_screen;
            FrameLayout cameraScreen = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
            if (cameraScreen == null) {
                break missingId;
            }

            id = R.id.error_message;
            TextView errorMessage = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }

            id = R.id.error_msg_container;
            LinearLayout errorMsgContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
            if (errorMsgContainer == null) {
                break missingId;
            }

            id = R.id.take_picture;
            // The cast assumes the view under take_picture is a TSTakePictureButton. A found view
            // of another class throws ClassCastException rather than the missing-view error.
            TSTakePictureButton takePicture = (TSTakePictureButton) ViewFinder.findChildViewById(rootView, id);
            if (takePicture == null) {
                break missingId;
            }

            id = R.id.ts_camera_screen_description;
            TextView tsCameraScreenDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tsCameraScreenDescription == null) {
                break missingId;
            }

            id = R.id.ts_camera_screen_title;
            TextView tsCameraScreenTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (tsCameraScreenTitle == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed, so every public field is non-null.
            return new TSCameraViewLayoutBinding((ConstraintLayout) rootView, cameraContainer, cameraFooter,
                    cameraHeader, cameraScreen, errorMessage, errorMsgContainer, takePicture,
                    tsCameraScreenDescription, tsCameraScreenTitle);
        }
        // getResourceName turns the failed numeric id into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
