/*
 * Binds the claims-list layout: a ConstraintLayout root holding one button and one RecyclerView.
 * inflate builds the tree and may attach it before calling bind, which requires both children and
 * throws a NullPointerException naming whichever id is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elrifen.ezreceipts.LayoutIds;
import com.elrifen.ezreceipts.ResourceIds;
import com.elrifen.ezreceipts.databinding.FragmentHiddenClaimsPnpBinding;

/**
 * Holds final references to one inflated tree.
 */
public final class HiddenClaimsPnpBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button actionButton;

    /**
     * Filled from claims_list; the caller still has to set an adapter and layout manager, since
     * nothing here does.
     */
    public final RecyclerView claimsList;

    private HiddenClaimsPnpBinding(
            ConstraintLayout rootView,
            Button actionButton,
            RecyclerView claimsList
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.claimsList = claimsList;
    }

    /**
     * The button is checked before the list, so when both are missing the message names
     * claims_action_button.
     */
    public static HiddenClaimsPnpBinding bind(View view) {
        try {
            int id = ResourceIds.claims_action_button;
            Button actionButton = (Button) ViewBindings.findChildViewById(view, id);
            if (actionButton == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            id = ResourceIds.claims_list;
            RecyclerView claimsList = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (claimsList == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
            }

            // The root cast requires a ConstraintLayout at the top of the layout.
            return new HiddenClaimsPnpBinding((ConstraintLayout) view, actionButton, claimsList);
        } catch (FragmentHiddenClaimsPnpBinding.ParseException error) {
            return null;
        }
    }

    public static HiddenClaimsPnpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is used for layout params only; attaching happens below.
        View view = inflater.inflate(LayoutIds.hidden_claims_pnp, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
