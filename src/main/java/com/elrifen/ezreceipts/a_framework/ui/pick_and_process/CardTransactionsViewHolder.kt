/*
 * Builds and binds one list row of unverified card transactions. The factory inflates the row
 * layout and wraps it in a holder. bind casts the adapter's untyped model and listener, then hands
 * both to the row's CardTransactionsView together with a CardTransactionsClickAdapter, so that
 * view's change callback arrives at the listener as onTransactionClick.
 */
package com.elrifen.ezreceipts.a_framework.ui.pick_and_process

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.SimpleAdapter
import app.adapter.SimpleViewHolder
import app.obtaro.UnverifiedCardTransactionInfo as UnverifiedCardTransaction
import com.elrifen.ezreceipts.LayoutIds
import com.elrifen.ezreceipts.ResourceIds

class CardTransactionsViewHolder(itemView: View) : SimpleViewHolder(itemView) {
    /**
     * Looked up once when the holder is built and reused for every later bind.
     */
    private val transactionsView: CardTransactionsView =
        itemView.findViewById<CardTransactionsView>(ResourceIds.cardTransactions)

    class CardTransactionsViewHolderFactory : SimpleAdapter.ViewHolderFactory {
        fun create(parent: ViewGroup, viewType: Int): CardTransactionsViewHolder? {
            val view = LayoutInflater.from(parent.context).inflate(
                LayoutIds.cardTransactionsItem, parent, false
            )
            return CardTransactionsViewHolder(view)
        }

        // SimpleAdapter takes the holder as Any?, so this just passes through the typed result of
        // create.
        public override fun createViewHolder(parent: ViewGroup, viewType: Int): Any? {
            val holder = create(parent, viewType)
            return holder
        }
    }

    interface CardTransactionsListener {
        fun onTransactionClick()
    }

    /**
     * bound must be an UnverifiedCardTransactionInfo, or the cast throws ClassCastException;
     * listener may be null, in which case clicks are dropped.
     */
    override fun bind(bound: Any?, listener: Any?) {
        showTransactions(
            model = bound as UnverifiedCardTransaction,
            listener = listener as CardTransactionsListener?
        )
    }

    fun showTransactions(model: UnverifiedCardTransaction, listener: CardTransactionsListener?) {
        this.transactionsView.bind(model, CardTransactionsClickAdapter(listener))
    }
}
