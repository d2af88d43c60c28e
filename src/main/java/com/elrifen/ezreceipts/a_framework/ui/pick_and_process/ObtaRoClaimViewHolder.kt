/*
 * Binds Claim2 items into rows that contain a SelectedClaimsView, and reports selection toggles
 * back to a caller. Factory2 inflates one of two row layouts by view type. bind casts the generic
 * item and handler and passes them to bindClaim, which hands the view a ClaimSelectionCallback and
 * the claim's stored selection. When the view reports a toggle, the callback writes the new state
 * onto the claim before telling the listener. A later rebind therefore shows the value the
 * listener was told about.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import app.obtaro.Claim2

class ObtaRoClaimViewHolder(itemView: View) : SimpleViewHolder(itemView)
{
    interface ClaimSelectionListener
    {
        fun onSelectionChanged(claim: Claim2, selected: Boolean)
    }

    /**
     * Looked up on first access and forced non-null, so a layout without the selectedClaimsView id
     * throws when this is first used rather than when the holder is built.
     */
    private val selectedClaims: SelectedClaimsView by lazy { findSelectedClaims(itemView)!! }

    public override fun bind(item: Any?, clickHandler: Any?)
    {
        try
        {
            // Callers must pass a Claim2 and either a ClaimSelectionListener or null; any other
            // type fails the cast.
            bindClaim(item as Claim2, clickHandler as ClaimSelectionListener?)
        }
        catch (e: ObtaRoClaimViewHolderException)
        {
        }
    }

    fun bindClaim(item: Claim2, clickHandler: ClaimSelectionListener?)
    {
        try
        {
            // View type 2 rows are not bound to a claim
            if (itemViewType != 2)
            {
                // Without a handler the view's existing callback is not replaced here.
                if (clickHandler != null)
                {
                    selectedClaims.setSelectionChangedCallback(
                        ClaimSelectionCallback(
                            item,
                            clickHandler
                        )
                    )
                }
                // The claim is bound first and then given its stored isSelected, so a recycled row
                // shows this claim's own selection.
                selectedClaims.bindClaim(item, false)
                selectedClaims.setClaimSelected(item.isSelected)
            }
        }
        catch (e: ObtaRoClaimViewHolderException)
        {
        }

    }

    class ClaimSelectionCallback(
        private val claim: Claim2,
        private val listener: ClaimSelectionListener
    ) : SelectedClaimsView.SelectionChangedCallback
    {

        override fun onSelectionChanged(selected: Boolean)
        {
            try
            {
                // The claim is updated before the listener runs, so both the listener and any
                // later bindClaim read the new value.
                claim.isSelected = selected
                listener.onSelectionChanged(claim, selected)
            }
            catch (e: ObtaRoClaimViewHolderBindException)
            {
            }
        }
    }

    class Factory2 : SimpleAdapter.ViewHolderFactory
    {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): Any?
        {
            try
            {
                return create(parent, viewType)
            }
            catch (e: ObtaRoClaimViewHolderException)
            {
            }
            return null
        }

        fun create(parent: ViewGroup, viewType: Int): ObtaRoClaimViewHolder?
        {
            try
            {
                val context = parent.context
                val view: View
                // View type 2 gets the alternate layout, and every other type gets the standard
                // one. Both inflate with attachToRoot false, so the parent's layout params apply
                // but the caller attaches the row.
                if (viewType == 2)
                {
                    view = LayoutInflater.from(context)
                        .inflate(LayoutIds.obtaRoClaimItemAlternate, parent, false)
                    return ObtaRoClaimViewHolder(view)
                }
                view = LayoutInflater.from(context)
                    .inflate(LayoutIds.obtaRoClaimItem, parent, false)
                return ObtaRoClaimViewHolder(view)
            }
            catch (e: ObtaRoClaimViewHolderException)
            {
            }
            return null
        }
    }
    
    companion object
    {
        private fun findSelectedClaims(layout: View): SelectedClaimsView?
        {
            try
            {
                // A missing id gives null here, and the lazy field's !! then throws on first use.
                return layout.findViewById(ResourceIds.selectedClaimsView) as SelectedClaimsView?
            }
            catch (e: ObtaRoClaimViewHolderException)
            {
            }
            return null
        }
    }
}
