/*
 * Binds an image editing layout of a header, a GL preview view and a crop view, with ids taken
 * from ResourceIds rather than R.id. inflate builds the tree unattached and passes its root to
 * bind. bind's nested checks return a binding only when all three views are found, and any miss
 * becomes a NullPointerException naming that id. Fields carry no nullness annotations, but bind
 * never passes null to the constructor.
 */
package com.elrifen.ezreceipts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.ui.view.HeaderLinearLayout;
import com.elrifen.ezreceipts.ui.view.MockGLView;
import com.elrifen.ezreceipts.ui.view.ZoomAndCropView;

/** View binding of fragment_edit_dependent_image: header, the GL probe and the crop view. */
public final class FragmentEditDependentImageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final HeaderLinearLayout headerLayout;
    public final MockGLView glPreview;
    public final ZoomAndCropView cropView;

    private FragmentEditDependentImageBinding(LinearLayout rootView, HeaderLinearLayout headerLayout,
            MockGLView glPreview, ZoomAndCropView cropView) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.glPreview = glPreview;
        this.cropView = cropView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditDependentImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragment_edit_dependent_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditDependentImageBinding bind(@NonNull View rootView) {
        // id is advanced before each lookup, so after a miss it still holds the id that failed.
        // For example, headerLayout found but glPreview absent leaves id at ResourceIds.glPreview,
        // and the message names it. A missing cropView is named only when the first two were
        // found.
        int id = ResourceIds.headerLayout;
        HeaderLinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
        if (headerLayout != null) {
            id = ResourceIds.glPreview;
            MockGLView glPreview = ViewBindings.findChildViewById(rootView, id);
            if (glPreview != null) {
                id = ResourceIds.cropView;
                ZoomAndCropView cropView = ViewBindings.findChildViewById(rootView, id);
                if (cropView != null) {
                    return new FragmentEditDependentImageBinding((LinearLayout) rootView, headerLayout, glPreview, cropView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
