package storage

import reactive.Response2

/** The server's unverified card transactions (UnverifiedCardTransactionsRemoteStorageImpl). */
interface UnverifiedCardTransactionsStorage {
    /** A Result of the list of UnverifiedCardTransactionEntity. */
    fun fetchTransactions(url: String): Response2<*>
}
