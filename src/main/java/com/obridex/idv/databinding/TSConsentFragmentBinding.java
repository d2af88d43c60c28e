/*
 * Binds the t_s_consent_fragment view tree under a ConstraintLayout root. It exposes the accept
 * button, dismiss icon, document and selfie images, and the title, subtitle, content, info box and
 * terms texts as typed fields. Both inflate overloads build the tree and pass the root to bind,
 * which looks up ten children by resource id in a fixed order and only then constructs the
 * immutable binding. A missing child stops binding with a NullPointerException naming that child's
 * resource, so a returned binding always has every field set.
 */
package com.obridex.idv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class TSConsentFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button buttonAccept;

    @NonNull
    public final TextView consetContent;

    @NonNull
    public final ImageView dismiss;

    @NonNull
    public final ImageView documentImage;

    @NonNull
    public final ImageView documentSelfie;

    @NonNull
    public final TextView documentTitle;

    @NonNull
    public final TextView infoBox;

    @NonNull
    public final TextView selfieTitle;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView termsAndConditionsTitle;

    @NonNull
    public static TSConsentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TSConsentFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, and the parent only provides
        // layout params. Inflating with true would return the parent rather than the
        // ConstraintLayout root that bind needs.
        View root = inflater.inflate(R.layout.t_s_consent_fragment, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Private, so instances only come from bind, after every child has been resolved.
     */
    private TSConsentFragmentBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull Button buttonAccept, @NonNull TextView consetContent,
                                     @NonNull ImageView dismiss, @NonNull ImageView documentImage,
                                     @NonNull ImageView documentSelfie, @NonNull TextView documentTitle,
                                     @NonNull TextView infoBox, @NonNull TextView selfieTitle,
                                     @NonNull TextView subTitle, @NonNull TextView termsAndConditionsTitle) {
        this.rootView = rootView;
        this.buttonAccept = buttonAccept;
        this.consetContent = consetContent;
        this.dismiss = dismiss;
        this.documentImage = documentImage;
        this.documentSelfie = documentSelfie;
        this.documentTitle = documentTitle;
        this.infoBox = infoBox;
        this.selfieTitle = selfieTitle;
        this.subTitle = subTitle;
        this.termsAndConditionsTitle = termsAndConditionsTitle;
    }

    @NonNull
    public static TSConsentFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Each step records the id before searching, so a break out of the block leaves id set to
        // the first view that was not found. Later lookups are skipped.
        missingId: {
            // For example, if dismiss and info_box are both missing, button_accept and
            // conset_content are found and then the dismiss lookup fails. The exception names
            // dismiss, and info_box is never searched.
            id = R.id.button_accept;
            // Each cast assumes the found view has the declared class. A view of another type
            // throws ClassCastException, not the missing-view error.
            Button buttonAccept = (Button) ViewFinder.findChildViewById(rootView, id);
            if (buttonAccept == null) {
                break missingId;
            }

            id = R.id.conset_content;
            TextView consetContent = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (consetContent == null) {
                break missingId;
            }

            id = R.id.dismiss;
            ImageView dismiss = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (dismiss == null) {
                break missingId;
            }

            id = R.id.document_image;
            ImageView documentImage = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (documentImage == null) {
                break missingId;
            }

            id = R.id.document_selfie;
            ImageView documentSelfie = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (documentSelfie == null) {
                break missingId;
            }

            id = R.id.document_title;
            TextView documentTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (documentTitle == null) {
                break missingId;
            }

            id = R.id.info_box;
            TextView infoBox = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (infoBox == null) {
                break missingId;
            }

            id = R.id.selfie_title;
            TextView selfieTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (selfieTitle == null) {
                break missingId;
            }

            id = R.id.sub_title;
            TextView subTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.termsAndConditionsTitle;
            TextView termsAndConditionsTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (termsAndConditionsTitle == null) {
                break missingId;
            }

            // The root cast to ConstraintLayout happens only after all ten lookups succeed. So a
            // wrongly typed root raises ClassCastException only when every child exists.
            return new TSConsentFragmentBinding((ConstraintLayout) rootView, buttonAccept, consetContent,
                    dismiss, documentImage, documentSelfie, documentTitle, infoBox, selfieTitle, subTitle,
                    termsAndConditionsTitle);
        }
        // getResourceName maps the failing numeric id to its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
