/*
 * Maps each TransactionEntity in the list, in order, into an app.claim.Transaction2 for the UI,
 * copying fourteen fields one for one.
 */
package com.elrifen.b_adapter.presenter.home

import com.elrifen.d_entity.bean.TransactionEntity

class ClaimsAndActivityUITranslator {

    companion object {
        /**
         * Converts or translate from one model to another so that it
         * works under the context
         */

        fun translate(transactionEntities: List<TransactionEntity>): List<app.claim.Transaction2> {

            val user = mutableListOf<app.claim.Transaction2>()

            transactionEntities.forEach {
                // The arguments are passed by position, so they must stay in the order of
                // Transaction2's constructor.
                user.add(
                    app.claim.Transaction2(
                        it.id,
                        it.accountId,
                        it.type,
                        it.posted,
                        it.dateMillis,
                        it.amount,
                        it.description,
                        it. referenceId,
                        it.merchant,
                        it.category,
                        it.location,
                        it.card,
                        it.memo,
                        it.note
                    )
                )
            }
            // An empty input gives an empty list, and the output keeps the input order with one
            // item per entity.
            return user
        }

    }
}
