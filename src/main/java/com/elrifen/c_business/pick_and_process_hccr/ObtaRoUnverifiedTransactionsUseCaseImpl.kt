/*
 * Implements the unverified-transaction use case over two injected repositories. Fetching loads
 * from a link URL taken from the client configuration, while lookups read the list the
 * transactions repository currently holds.
 */
package com.elrifen.c_business.pick_and_process_hccr

import U9.ObtaRoUnverifiedTransactionsUseCase
import app.repository.ClientConfigurationRepository
import app.repository.UnverifiedCardTransactionsRepository
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import io.reactivex.Single
import javax.inject.Inject
import io.reactivex.Completable

/**
 * Both repositories are lateinit field injections, so they must be injected before any method is
 * called.
 */
class ObtaRoUnverifiedTransactionsUseCaseImpl @Inject constructor() :
    ObtaRoUnverifiedTransactionsUseCase {
    @Inject
    lateinit var clientConfigurationRepository: ClientConfigurationRepository

    @Inject
    lateinit var unverifiedCardTransactionsRepository: UnverifiedCardTransactionsRepository

    override fun fetchUnverifiedTransactions(): Single<*> {
        return unverifiedCardTransactionsRepository.load(
            clientConfigurationRepository.get().getLinkUrl("getUnverifiedCardTransactions")
        )
    }

    override fun findTransactionById(id: Long): UnverifiedCardTransactionEntity? {
        // Returns null when the repository has no list or no id matches; with duplicate ids the
        // first entry in list order wins.
        return (unverifiedCardTransactionsRepository.getTransactions() as List<UnverifiedCardTransactionEntity>?)?.firstOrNull { it.id == id }
    }

    override fun getUnverifiedTransactions(): List<UnverifiedCardTransactionEntity>? {
        return try {
            unverifiedCardTransactionsRepository.getTransactions() as List<UnverifiedCardTransactionEntity>?
        } catch (exception: Exception) {
            null
        }
    }

    override fun resetTransactions(): Completable? {
        return try {
            // A null result here makes the interface's default process() throw on its non-null
            // assertion.
            unverifiedCardTransactionsRepository.reset()
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Shadows kotlin.Exception inside this class, which determines what the catch blocks above
     * actually handle.
     */
    open class Exception : RuntimeException()
}
