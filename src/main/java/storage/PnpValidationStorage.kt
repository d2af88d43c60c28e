package storage

import com.elrifen.d_entity.bean.PnpClaimItem
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import reactive.Response2
import result.Result

/** Checks a pick-and-process claim with the backend before it is submitted (PnpValidationRemoteStorageImpl). */
interface PnpValidationStorage {
    fun validatePnpClaim(url: String, pnpClaimItemEntities: List<PnpClaimItem>, totalAmountClaimed: Double, accountNumber: String, invoiceNumber: String, isPmp: Boolean): Response2<Result>

    fun validatePnpWithCards(url: String, pnpClaimItemEntities: List<PnpClaimItem>, unverifiedCardTransactionsEntityList: List<UnverifiedCardTransactionEntity>, totalAmountClaimed: Double): Response2<Result>
}
