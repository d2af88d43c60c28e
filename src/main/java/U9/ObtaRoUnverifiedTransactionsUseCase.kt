package U9

import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import io.reactivex.Single
import sc.b_2 as DpImageResult

interface ObtaRoUnverifiedTransactionsUseCase {
    fun fetchUnverifiedTransactions(): Single<*>
    /**
     * Looks up a transaction by id; null when none matches.
     */
    fun findTransactionById(id: Long): UnverifiedCardTransactionEntity?
    fun getUnverifiedTransactions(): List<UnverifiedCardTransactionEntity>?
    fun resetTransactions(): DpImageResult?

    /** Drops the card transactions of an earlier visit (TorsaBexChooserPresenterImpl.onPnp). */
    fun process(): DpImageResult = resetTransactions()!!
}
