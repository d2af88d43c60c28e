/*
 * Binds one statement benefit item to a row view, either a category header or a regular row with a
 * title, optional detail text and a divider. The view type chosen by the adapter (1 for a header,
 * 0 for a row) decides which layout the Factory inflates and which branch bind takes, so both must
 * use the same numbers. Row clicks go to an OnItemClickListener that arrives as the untyped
 * payload. The adapter can call hideDivider after bind to remove a row's divider.
 */
package com.elrifen.ezreceipts.a_framework.ui.account_statements

import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import statements.StatementBenefitItem

internal class AccountStatementViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    companion object

    private val headerView: MaterialTextView
    private val titleView: MaterialTextView
    private val detailView: MaterialTextView
    private val dividerView: View

    init {
        headerView = itemView.findViewById(ResourceIds.statementHeaderText)
        titleView = itemView.findViewById(ResourceIds.statementTitleText)
        detailView = itemView.findViewById(ResourceIds.statementDetailText)
        dividerView = itemView.findViewById(ResourceIds.statementDivider)
    }

    override fun bind(item: Any?, payload: Any?) {
        // Both casts throw if the adapter hands over another item type or a payload that is not an
        // OnItemClickListener; a null payload passes as a null listener.
        bind(item as StatementBenefitItem, payload as OnItemClickListener?)
    }

    fun bind(item: StatementBenefitItem, listener: OnItemClickListener?) {
        // A header holder returns here, so it gets no divider reset, no detail text and no click
        // listener.
        if (itemViewType == 1) {
            // benefit category header
            headerView.text = item.title
            return
        }

        // normal row with title and details
        titleView.text = item.title
        // Shown on each bind, as a recycled holder may have had it hidden; the adapter hides it
        // again for the last row and a row before a header.
        dividerView.visibility = View.VISIBLE

        // An empty detail uses INVISIBLE rather than GONE, so the view keeps its space and rows
        // with and without detail keep the same height.
        if (item.detail.length > 0) {
            detailView.text = item.detail
            detailView.visibility = View.VISIBLE
        } else {
            detailView.visibility = View.INVISIBLE
        }

        // The listener is replaced on every bind, so a recycled holder never reports the item it
        // showed before.
        this.itemView.setOnClickListener { v -> onItemClicked(listener, item, v) }
    }

    fun hideDivider() {
        // GONE also drops the divider's space, unlike INVISIBLE.
        dividerView.visibility = View.GONE
    }

    private fun onItemClicked(listener: OnItemClickListener?, selectedItem: StatementBenefitItem, view: View) {
        // With no listener the click is ignored.
        if (listener != null) listener.onItemClick(selectedItem)
    }

    internal interface OnItemClickListener {
        fun onItemClick(selectedItem: StatementBenefitItem)
    }

    class Factory : SimpleAdapter.ViewHolderFactory {
        override fun createViewHolder(parent: ViewGroup, viewType: Int): AccountStatementViewHolder {
            // viewType 1 must match the header type returned by
            // AccountStatementsAdapter.getItemViewType.
            val layoutResId = if (viewType == 1) LayoutIds.accountStatementHeaderItem else LayoutIds.accountStatementItem
            val view = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
            return AccountStatementViewHolder(view)
        }
    }
}
