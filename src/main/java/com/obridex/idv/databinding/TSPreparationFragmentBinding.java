/*
 * Binds the t_s_preparation_fragment view tree under a ConstraintLayout root: description and
 * title texts, a RecyclerView of instructions, a start button and a logo image. The inflate
 * overloads build the tree and hand it to bind. bind looks each child up by resource id and
 * constructs the binding only once all five are found. The first absent child ends binding with a
 * NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;

import com.obridex.idv.R;

import androidx.viewbinding.ViewBinding;
import viewbinding.ViewFinder;

public final class TSPreparationFragmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView description;

    @NonNull
    public final RecyclerView preparationInstructionsList;

    @NonNull
    public final Button prepartionStartButton;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView transmitLogo;

    @NonNull
    public static TSPreparationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TSPreparationFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false because inflating with true returns the parent instead of the
        // inflated root. When asked, the root is attached by the addView below, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.t_s_preparation_fragment, parent, false);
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

    private TSPreparationFragmentBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull TextView description,
                                         @NonNull RecyclerView preparationInstructionsList,
                                         @NonNull Button prepartionStartButton, @NonNull TextView title,
                                         @NonNull ImageView transmitLogo) {
        this.rootView = rootView;
        this.description = description;
        this.preparationInstructionsList = preparationInstructionsList;
        this.prepartionStartButton = prepartionStartButton;
        this.title = title;
        this.transmitLogo = transmitLogo;
    }

    @NonNull
    public static TSPreparationFragmentBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each search, so leaving the block on a null result reports the view
        // that was missing. The order is description, instructions list, start button, title,
        // logo.
        missingId: {
            id = R.id.description;
            TextView description = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.preparation_instructions_list;
            RecyclerView preparationInstructionsList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
            if (preparationInstructionsList == null) {
                break missingId;
            }

            id = R.id.prepartion_start_Button;
            Button prepartionStartButton = (Button) ViewFinder.findChildViewById(rootView, id);
            if (prepartionStartButton == null) {
                break missingId;
            }

            // For example, in a layout that has the description, list and button but no title or
            // logo, binding fails here. The message names title, not transmit_logo.
            id = R.id.title;
            TextView title = (TextView) ViewFinder.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.transmit_logo;
            ImageView transmitLogo = (ImageView) ViewFinder.findChildViewById(rootView, id);
            if (transmitLogo == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every lookup succeeds; a root of
            // another type then throws ClassCastException.
            return new TSPreparationFragmentBinding((ConstraintLayout) rootView, description,
                    preparationInstructionsList, prepartionStartButton, title, transmitLogo);
        }
        // getResourceName gives the package:type/name form of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
