/*
 * Both validation calls take the endpoint URL, the claim items and the claimed total, and answer a
 * single Result.
 */
package storage

import com.elrifen.d_entity.bean.PnpClaimItem
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import io.reactivex.Single
import result.Result

/** Checks a pick-and-process claim with the backend before it is submitted (PnpValidationRemoteStorageImpl). */
interface PnpValidationStorage {
    /**
     * Only this call carries the account number, the invoice number and the isPmp flag.
     */
    fun validatePnpClaim(url: String, pnpClaimItemEntities: List<PnpClaimItem>, totalAmountClaimed: Double, accountNumber: String, invoiceNumber: String, isPmp: Boolean): Single<Result>

    /**
     * Sends the unverified card transactions alongside the items instead.
     */
    fun validatePnpWithCards(url: String, pnpClaimItemEntities: List<PnpClaimItem>, unverifiedCardTransactionsEntityList: List<UnverifiedCardTransactionEntity>, totalAmountClaimed: Double): Single<Result>
}
