/*
 * Holds typed references to the details_list_item views, an ImageView and a
 * TSSmartUIContentTextView, under a LinearLayout root. Both inflate overloads end in bind, which
 * resolves each child by resource id and builds the immutable holder that exposes them through
 * public final fields and getRoot.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obridex.identityverification.ui.smartui.views.textviews.TSSmartUIContentTextView;
import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class DetailsListItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageDetail;

    @NonNull
    public final TSSmartUIContentTextView textDetail;

    @NonNull
    public static DetailsListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailsListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params for the root. attachToRoot stays false so that
        // inflate returns this root, and attaching is done below.
        View root = inflater.inflate(R.layout.details_list_item, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so parent must then be non-null or addView
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    private DetailsListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageDetail,
                                   @NonNull TSSmartUIContentTextView textDetail) {
        this.rootView = rootView;
        this.imageDetail = imageDetail;
        this.textDetail = textDetail;
    }

    @NonNull
    public static DetailsListItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a null result breaks out with id naming the missing view;
        // image_detail is checked before text_detail.
        missingId: {
            id = R.id.image_detail;
            ImageView imageDetail = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (imageDetail == null) {
                break missingId;
            }

            id = R.id.text_detail;
            TSSmartUIContentTextView textDetail = (TSSmartUIContentTextView) ViewFinder.findChildViewById(rootView, id);
            if (textDetail == null) {
                break missingId;
            }

            // A root that is not a LinearLayout fails this cast with ClassCastException.
            return new DetailsListItemBinding((LinearLayout) rootView, imageDetail, textDetail);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
