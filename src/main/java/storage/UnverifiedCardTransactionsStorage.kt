package storage

import io.reactivex.Single

/** The server's unverified card transactions (UnverifiedCardTransactionsRemoteStorageImpl). */
interface UnverifiedCardTransactionsStorage {
    /** A Result of the list of UnverifiedCardTransactionEntity. */
    fun fetchTransactions(url: String): Single<*>
}
