/*
 * Binds LabelledAmount rows for a SimpleAdapter list. The nested factory inflates the claims
 * amount item layout and wraps it in a holder, and that holder's bind fills a label view and a
 * dollar-formatted amount view.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.claims.LabelledAmount
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds
import java.util.Locale

class ClaimsAmountsViewHolder(itemView: View) : SimpleViewHolder(itemView) {
  private val descriptionView: TextView = itemView.findViewById(ResourceIds.amountDescription)
  private val amountView: TextView = itemView.findViewById(ResourceIds.amountValue)

  /**
   * The item must be a LabelledAmount, since any other type fails the cast; payload is not used.
   */
  public override fun bind(item: Any?, payload: Any?) {
    val model = item as LabelledAmount
    descriptionView.text = model.label
    // Locale.US keeps a dot as the decimal separator whatever the device locale, so an amount of
    // 12.5 renders as "$12.50".
    amountView.text = String.format(Locale.US, "\$%.2f", model.amount)
  }

  class ViewHolderFactory : SimpleAdapter.ViewHolderFactory {
    override fun createViewHolder(parent: ViewGroup, viewType: Int): ClaimsAmountsViewHolder {
      val itemView = LayoutInflater.from(parent.context)
        .inflate(LayoutIds.claimsAmountItem, parent, false)
      return ClaimsAmountsViewHolder(itemView)
    }
  }
}
