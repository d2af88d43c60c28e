/*
 * Binds ButtonListAdapter.BadgeItem entries to a single-text row and forwards taps to an
 * ItemClickListener. Factory2 inflates the pickProcessItem layout. bind casts the generic item and
 * handler and passes them to bindItem, which sets the text and a click listener on the holder's
 * view. Taps are dropped when no listener was passed.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.buttons.ButtonListAdapter
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class PickAProcessViewHolder(itemView: View) : SimpleViewHolder(itemView)
{
    interface ItemClickListener
    {
        fun onClick(button: ButtonListAdapter.ButtonData)
    }

    /**
     * Looked up on first access and forced non-null, so a layout without the pickProcessText id
     * throws on the first bind.
     */
    private val textView: TextView by lazy { findTextView(itemView)!! }

    public override fun bind(item: Any?, clickHandler: Any?)
    {
        try
        {
            // The item must be a BadgeItem, and the handler an ItemClickListener or null, or the
            // cast fails.
            bindItem(item as ButtonListAdapter.BadgeItem, clickHandler as ItemClickListener?)
        }
        catch (e: PickAProcessViewHolderException)
        {
        }
    }

    fun bindItem(item: ButtonListAdapter.BadgeItem, clickHandler: ItemClickListener?)
    {
        textView.setText(item.text)
        // Each bind replaces the previous listener, so a recycled row reports the item it
        // currently shows.
        view.setOnClickListener { v -> dispatchClick(clickHandler, item, v) }
    }

    class Factory2 : SimpleAdapter.ViewHolderFactory
    {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): Any?
        {
            try
            {
                return create(parent, viewType)
            }
            catch (e: PickAProcessViewHolderException)
            {
            }
            return null
        }

        fun create(parent: ViewGroup, viewType: Int): PickAProcessViewHolder?
        {
            try
            {
                // Inflated with a null root, so the parent only supplies the context and the
                // layout's root layout params are not applied.
                val view = View.inflate(parent.context, LayoutIds.pickProcessItem, null)
                return PickAProcessViewHolder(view)
            }
            catch (e: PickAProcessViewHolderException)
            {
            }
            return null
        }
    }
    
    companion object
    {
        private fun findTextView(layout: View): TextView?
        {
            try
            {
                return layout.findViewById(ResourceIds.pickProcessText) as TextView?
            }
            catch (e: PickAProcessViewHolderException)
            {
            }
            return null
        }

        private fun dispatchClick(
            clickHandler: ItemClickListener?,
            item: ButtonListAdapter.BadgeItem,
            v: View
        )
        {
            // With a null handler the tap does nothing.
            if (clickHandler != null)
            {
                clickHandler.onClick(item)
            }
        }
    }
}
