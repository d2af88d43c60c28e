package U9

import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import io.reactivex.Completable
import reactive.Response2

interface ObtaRoUnverifiedTransactionsUseCase {
    fun fetchUnverifiedTransactions(): Response2<*>
    /**
     * Looks up a transaction by id; null when none matches.
     */
    fun findTransactionById(id: Long): UnverifiedCardTransactionEntity?
    fun getUnverifiedTransactions(): List<UnverifiedCardTransactionEntity>?
    fun resetTransactions(): Completable?

    /** Drops the card transactions of an earlier visit (TorsaBexChooserPresenterImpl.onPnp). */
    fun process(): Completable = resetTransactions()!!
}
