package com.elrifen.b_adapter.presenter.pick_and_process

import app.obtaro.ProviderTransaction
import app.obtaro.UnverifiedCardTransaction
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity

/**
 * Maps unverified card transaction entities to models. Output keeps the input order and size, an
 * empty list gives an empty list, and amounts become Double.
 */
class ObtaRoUnverifiedCardTransactionsUITranslator {

    companion object {
        /**
         * originatedWithMobile is taken from the entity's selected flag.
         */
        fun mapToUiModels(unverifiedCardTransactions: List<UnverifiedCardTransactionEntity>) : List<UnverifiedCardTransaction> {
            return unverifiedCardTransactions.map {
                UnverifiedCardTransaction(
                        cardNumber = it.cardIdentifier,
                        description = it.merchantName,
                        transactionDate = it.transactionDateText,
                        amount = it.transactionAmount.toDouble(),
                        receiptAmountOrRepaymentNeeded = it.transactionAmount.toDouble(),
                        adjustedAmount = it.receiptAmountOrRepaymentNeeded.toDouble(),
                        originatedWithMobile = it.selected
                )
            }
        }

        /**
         * The summary presenter uses this for detailsState.options. card holds the transaction
         * amount.
         */
        fun mapToSummaryModels(unverifiedCardTransactions: List<UnverifiedCardTransactionEntity>) : List<ProviderTransaction> {
            return unverifiedCardTransactions.map {
                ProviderTransaction(
                        description = it.merchantName,
                        transDate = it.transactionDateText,
                        card = it.transactionAmount.toDouble(),
                        required = it.receiptAmountOrRepaymentNeeded.toDouble(),
                        adjusted = it.adjustedAmount.toDouble()
                )
            }
        }
    }
}
