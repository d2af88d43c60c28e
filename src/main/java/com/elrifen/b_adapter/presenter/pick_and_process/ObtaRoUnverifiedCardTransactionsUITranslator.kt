/*
 * Converts lists of UnverifiedCardTransactionEntity into two display shapes. Order is kept, and an
 * empty input gives an empty list. The presenter uses the summary shape for its options.
 */
package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.ProviderTransaction
import app.obtaro.UnverifiedCardTransactionInfo as UnverifiedCardTransaction
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity

class ObtaRoUnverifiedCardTransactionsUITranslator {

    companion object {
        /**
         * Example: transactionAmount 25 and receiptAmountOrRepaymentNeeded 10 give paymentAmount
         * 25, claimAmount 25 and unverifiedAmount 10, with id and selection carried over.
         */
        fun mapToUiModels(unverifiedCardTransactions: List<UnverifiedCardTransactionEntity>) : List<UnverifiedCardTransaction> {
            return unverifiedCardTransactions.map {
                UnverifiedCardTransaction(
                        id = it.id,
                        provider = it.merchantName,
                        transactionDate = it.transactionDate,
                        paymentAmount = it.transactionAmount.toDouble(),
                        claimAmount = it.transactionAmount.toDouble(),
                        unverifiedAmount = it.receiptAmountOrRepaymentNeeded.toDouble(),
                        isSelected = it.isSelected
                )
            }
        }

        /**
         * Takes the same entity, but here claimAmount comes from receiptAmountOrRepaymentNeeded
         * (10 in the example above) and patientAmount comes from adjustedAmount. id and selection
         * are dropped.
         */
        fun mapToSummaryModels(unverifiedCardTransactions: List<UnverifiedCardTransactionEntity>) : List<ProviderTransaction> {
            return unverifiedCardTransactions.map {
                ProviderTransaction(
                        providerName = it.merchantName,
                        transactionDate = it.transactionDate,
                        paidAmount = it.transactionAmount.toDouble(),
                        claimAmount = it.receiptAmountOrRepaymentNeeded.toDouble(),
                        patientAmount = it.adjustedAmount.toDouble()
                )
            }
        }
    }
}
