/*
 * Maps each item to a header or regular view type by its category. After the base binding, it
 * hides a row's divider when the row is last or the next row is a category header.
 */
package com.elrifen.ezreceipts.a_framework.ui.account_statements

import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import statements.BenefitCategory
import statements.StatementBenefitItem

internal class AccountStatementsAdapter : SimpleAdapter() {
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as StatementBenefitItem

        // 1: header row, 0: regular row
        return if (item.category == BenefitCategory.BENEFIT_CATEGORY) 1
        else 0
    }

    override fun bindItem(holder: SimpleViewHolder, position: Int) {
        bindItem(holder as AccountStatementViewHolder, position)
    }

    fun bindItem(holder: AccountStatementViewHolder, position: Int) {
        // The base binding runs first; the holder's bind sets the divider visible again, so hiding
        // it has to come after any call to bind.
        super.bindItem(holder, position)

        // With itemCount 5, position 4 is the bottom row, so its divider is hidden. Position 2
        // loses its divider only if item 3 is a header.
        if (position < itemCount - 1) {
            val nextItem = getItem(position + 1) as StatementBenefitItem
            if (nextItem.category == BenefitCategory.BENEFIT_CATEGORY) {
                // next row is a header: hide the divider
                holder.hideDivider()
            }
        } else {
            // bottom row: hide the divider
            holder.hideDivider()
        }
    }
}
