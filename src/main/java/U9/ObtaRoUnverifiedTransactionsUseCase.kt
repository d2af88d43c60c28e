package U9

import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import sc.b_2 as DpImageResult
import reactive.Response2

interface ObtaRoUnverifiedTransactionsUseCase {
    fun fetchUnverifiedTransactions(): Response2<*>
    /**
     * Looks up a transaction by id; null when none matches.
     */
    fun findTransactionById(id: Long): UnverifiedCardTransactionEntity?
    fun getUnverifiedTransactions(): List<UnverifiedCardTransactionEntity>?
    fun resetTransactions(): DpImageResult?

    /** Drops the card transactions of an earlier visit (TorsaBexChooserPresenterImpl.onPnp). */
    fun process(): DpImageResult = resetTransactions()!!
}
