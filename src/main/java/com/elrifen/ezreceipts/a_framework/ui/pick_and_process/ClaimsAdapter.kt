package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder

/**
 * The claim chooser's rows (ObtaRoClaimViewHolder, view type 0) with one more row at the end (view
 * type 2, the alternate layout) while further pages of claims can still be loaded.
 */
class ClaimsAdapter : SimpleAdapter() {
    private var footerVisible = false

    /** Shows or hides the row at the end of the list. */
    fun setEmptyVisible(visible: Boolean) {
        footerVisible = visible
        notifyDataSetChanged()
    }

    /** The claims followed by the row that stands for the claims still to load. */
    fun showItems() = setEmptyVisible(true)

    override fun getItemCount(): Int = super.getItemCount() + if (footerVisible) 1 else 0

    override fun getItemViewType(position: Int): Int = if (position >= super.getItemCount()) 2 else 0

    override fun bindItem(holder: SimpleViewHolder, position: Int) {
        if (position < super.getItemCount()) super.bindItem(holder, position)
    }
}
