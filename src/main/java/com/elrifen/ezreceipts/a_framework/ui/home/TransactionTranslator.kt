/*
 * Copies a Transaction2 claim record into a new claims-and-activity Transaction and returns it as
 * its BaseTransaction supertype. Each source value goes straight into one setter, and the result
 * is passed along as an intent extra.
 */
package com.elrifen.ezreceipts.a_framework.ui.home

import com.elrifen.ezreceipts.bean.xml.BaseTransaction
import com.elrifen.ezreceipts.bean.xml.claimsAndActivity.Transaction
import app.claim.Transaction2

class TransactionTranslator {
	// region Data
	companion object {
		/**
		 * Returns the Transaction after all fourteen setters have run. If a TranslatorException
		 * escapes a setter, it returns null, so callers must accept a null result.
		 */
		fun translate(transaction: Transaction2): BaseTransaction? {
			return try {
				Transaction().apply {
					setProcessedDate(transaction.transactionProcessedDate)
					setTransactionDescription(transaction.transactionDescription)
					setBenefitTypeId(transaction.transactionId)
					setHasDetails(transaction.reversed)
					setClaimStatusID(transaction.accountId)
					setDetailTransactionType(transaction.detailTransactionType)
					setParentTransactionId(transaction.transactionTime)
					setTransactionAmount(transaction.amount)
					setTransactionId(transaction.sequenceNumber)
					setTransactionServiceDate(transaction.transactionServiceDate)
					setTransactionServiceDescription(transaction.transactionServiceDescription)
					setTransactionPaymentStatus(transaction.transactionPaymentStatus)
					setTransactionStatus(transaction.transactionStatus)
					setTransactionType(transaction.transactionType)
				}
			} catch (_: TranslatorException) {
				null
			}
		}
	}
	// endregion Data

	class TranslatorException : RuntimeException()
}
