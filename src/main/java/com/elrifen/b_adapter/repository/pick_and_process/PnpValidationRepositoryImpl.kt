package com.elrifen.b_adapter.repository.pick_and_process

import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity
import repository.ListenerEvent
import sc.q_2
import storage.PnpStorage
import storage.PnpValidationStorage
import javax.inject.Inject

class PnpValidationRepositoryImpl : ListenerEvent {

    @Inject
    lateinit var pnpValidationRemoteStorage: PnpValidationStorage

    @Inject
    lateinit var pnpValidationRallaDex: PnpStorage

    /**
     * Returns null instead of a q_2 when a ValidationException is thrown while building the
     * request, so callers must check for null.
     */
    override fun validateClaim(
        url: String,
        validationPnpErrorsEntityList: List<*>,
        totalAmountClaimed: Double,
        accountNumber: String,
        invoiceNumber: String,
        isPmp: Boolean
    ): q_2<PnpValidationRolloverClaimsEntity?>? = try {
        pnpValidationRemoteStorage.validateClaim(url, validationPnpErrorsEntityList, totalAmountClaimed, accountNumber, invoiceNumber, isPmp)
    } catch (ignored: ValidationException) {
        null
    }

    /**
     * A failed save is swallowed. getValidationErrors may then return older errors or null.
     */
    override fun saveValidationErrors(pnpValidationErrorsEntity: PnpValidationRolloverClaimsEntity) = try {
        pnpValidationRallaDex.set(pnpValidationErrorsEntity)
    } catch (ignored: ValidationException) {
    }

    override fun getValidationErrors(): PnpValidationRolloverClaimsEntity? = try {
        pnpValidationRallaDex.get()
    } catch (ignored: ValidationException) {
        null
    }

    override fun clearValidation() = try {
        pnpValidationRallaDex.reset()
    } catch (ignored: ValidationException) {
    }

    /**
     * Not wrapped in a try. Any exception from the remote storage reaches the caller, unlike in
     * validateClaim.
     */
    override fun validateWithTransactions(
        url: String,
        validationPnpErrorsEntityList: List<*>,
        unverifiedCardTransactionsEntityList: List<*>,
        totalAmountClaimed: Double
    ): q_2<PnpValidationRolloverClaimsEntity?> = pnpValidationRemoteStorage.validateWithTransactions(
        url,
        validationPnpErrorsEntityList,
        unverifiedCardTransactionsEntityList,
        totalAmountClaimed
    )

    class ValidationException : RuntimeException()
}
