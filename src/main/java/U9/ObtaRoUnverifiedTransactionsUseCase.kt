/*
 * Declares how unverified card transactions are loaded, looked up, read and reset. The default
 * process() delegates to resetTransactions() and throws if that returns null.
 */
package U9

import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import io.reactivex.Completable
import io.reactivex.Single

interface ObtaRoUnverifiedTransactionsUseCase {
    fun fetchUnverifiedTransactions(): Single<*>
    fun findTransactionById(id: Long): UnverifiedCardTransactionEntity?
    fun getUnverifiedTransactions(): List<UnverifiedCardTransactionEntity>?
    fun resetTransactions(): Completable?

    /** Drops the card transactions of an earlier visit (TorsaBexChooserPresenterImpl.onPnp). */
    fun process(): Completable = resetTransactions()!!
}
