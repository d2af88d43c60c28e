/*
 * Binds one expense line from the claims AI result into a list row, for use with a SimpleAdapter
 * whose factory inflates the row layout. The generic bind casts the adapter's untyped arguments
 * and hands them to the typed bind. The typed bind sets every row property on each call: click
 * handling, the formatted amount, the description, the icon, the background colour and the
 * confidence badge.
 */
package com.elrifen.ezreceipts.a_framework.ui.submit_flow.claims_ai

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.claim.model.ExpenseLine
import com.elrifen.d_entity.bean.ClaimCategory
import com.elrifen.ezreceipts.ColorRes
import com.elrifen.ezreceipts.DrawableIds
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import com.elrifen.ezreceipts.StringIds
import callbacks.ClaimItemListener

/**
 * View holder for displaying claims received from claims ai
 */
class ClaimsAiReceiptItemsViewHolder(itemView: View) : SimpleViewHolder(itemView) {

    private val rowLayout: LinearLayout = itemView.findViewById(ResourceIds.claimsAiItemRow)

    private val nameText: TextView = itemView.findViewById(ResourceIds.claimsAiItemName)
    private val amountText: TextView = itemView.findViewById(ResourceIds.claimsAiItemAmount)
    private val iconImage: ImageView = itemView.findViewById(ResourceIds.claimsAiItemIcon)
    private val confidenceBadge: TextView = itemView.findViewById(ResourceIds.claimsAiItemConfidence)

    override fun bind(data: Any?, listener: Any?) {
        // Throws ClassCastException if data is not an ExpenseLine; a null listener is allowed.
        bind(data as ExpenseLine, listener as ClaimItemListener?)
    }

    fun bind(line: ExpenseLine, listener: ClaimItemListener?) {

        // Only taxable lines report their id on click; other rows get their listener cleared and
        // are marked non-clickable, so a row reused from a taxable line does not keep the old
        // handler.
        if (line.taxable) {
            rowLayout.setOnClickListener { if (listener != null) listener!!.onItemClick(line.id) }
        } else {
            rowLayout.setOnClickListener(null)
            rowLayout.isClickable = false
        }

        // Exempt lines show amount and other lines show discount; a null value is formatted as
        // 0.0.
        val amount = if (line.exempt) line.amount else line.discount
        amountText.text = java.lang.String.format(getLocalizedString(StringIds.claimsAiAmountFormat), amount ?: 0.0)
        nameText.text = line.description

        // The icon is visible only for billed lines.
        if (!line.billed) {
            iconImage.visibility = View.GONE
        } else {
            iconImage.visibility = View.VISIBLE
        }

        // The icon image and row background follow approved even when the icon is hidden, so they
        // are right if the icon becomes visible on a later bind.
        if (line.approved) {
            iconImage.setImageResource(DrawableIds.claimsAiItemApproved)
            rowLayout.setBackgroundColor(com.elrifen.ezreceipts.EzReceiptsApp.getInstance().getColor(ColorRes.claimsAiApprovedBackground))
        } else {
            iconImage.setImageResource(DrawableIds.claimsAiItemDefault)
            rowLayout.setBackgroundColor(com.elrifen.ezreceipts.EzReceiptsApp.getInstance().getColor(ColorRes.claimsAiDefaultBackground))
        }

        // Show badge for mid-confidence items
        confidenceBadge.visibility = if (line.category == ClaimCategory.MID_CONFIDENCE) View.VISIBLE else View.GONE
    }

    class ViewHolderFactory : SimpleAdapter.ViewHolderFactory {

        override fun createViewHolder(parent: ViewGroup, viewType: Int): ClaimsAiReceiptItemsViewHolder {
            // Passing false leaves attaching the row to the list's own machinery.
            return ClaimsAiReceiptItemsViewHolder(LayoutInflater.from(parent.context)
                .inflate(LayoutIds.itemClaimsAiReceipt, parent, false))
        }
    }
}
