/*
 * Turns each CardTransactionsView change into a transaction click, ignoring changes when no
 * listener is set.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

internal class CardTransactionsClickAdapter(
    private val listener: CardTransactionsViewHolder.CardTransactionsListener?
) : CardTransactionsView.Callback {
    override fun onChanged() {
        listener?.onTransactionClick()
    }
}
