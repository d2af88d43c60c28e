/*
 * Sends pick-and-process claim items to a remote validation service and keeps a validation entity
 * in a local store. `validate` and `validateAll` pass their lists through after casting them to
 * the element types the remote storage expects. `validateAll` also sends unverified card
 * transactions, but no account number, invoice number or `isPmp` flag. Nothing here saves a remote
 * result automatically, so `setValidation`, `getValidation` and `clear` are the only way the local
 * entity changes.
 */
package com.elrifen.b_adapter.repository.pick_and_process

import com.elrifen.d_entity.bean.PnpValidationRolloverClaimsEntity
import app.repository.PnpValidationRepository
import com.elrifen.d_entity.bean.PnpClaimItem
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import io.reactivex.Single
import result.Result
import storage.PnpStorage
import storage.PnpValidationStorage
import javax.inject.Inject

class PnpValidationRepositoryImpl : PnpValidationRepository {

    @Inject
    lateinit var pnpValidationRemoteStorage: PnpValidationStorage

    @Inject
    lateinit var pnpValidationRallaDex: PnpStorage

    /**
     * Returns null instead of a Single when a ValidationException is thrown while building the
     * request, so callers must check for null.
     */
    override fun validate(
        url: String,
        validationPnpErrorsEntityList: List<*>,
        totalAmountClaimed: Double,
        accountNumber: String,
        invoiceNumber: String,
        isPmp: Boolean
    ): Single<Result>? = try {
        // The cast from `List<*>` is unchecked. Because of type erasure, a wrong element type
        // fails only when an element is read later, not at this line.
        pnpValidationRemoteStorage.validatePnpClaim(url, validationPnpErrorsEntityList as List<PnpClaimItem>, totalAmountClaimed, accountNumber, invoiceNumber, isPmp)
    } catch (ignored: ValidationException) {
        null
    }

    override fun setValidation(pnpValidationErrorsEntity: PnpValidationRolloverClaimsEntity) = try {
        // Replaces any validation entity already stored.
        pnpValidationRallaDex.set(pnpValidationErrorsEntity)
    } catch (ignored: ValidationException) {
    }

    override fun getValidation(): PnpValidationRolloverClaimsEntity? = try {
        // Returns null both when nothing is stored and when a `ValidationException` is thrown.
        pnpValidationRallaDex.get()
    } catch (ignored: ValidationException) {
        null
    }

    override fun clear() = try {
        // After this, `getValidation` returns whatever the store gives for an empty state.
        pnpValidationRallaDex.reset()
    } catch (ignored: ValidationException) {
    }

    override fun validateAll(
        url: String,
        validationPnpErrorsEntityList: List<*>,
        unverifiedCardTransactionsEntityList: List<*>,
        totalAmountClaimed: Double
    ): Single<Result> = pnpValidationRemoteStorage.validatePnpWithCards(
        url,
        validationPnpErrorsEntityList as List<PnpClaimItem>,
        unverifiedCardTransactionsEntityList as List<UnverifiedCardTransactionEntity>,
        totalAmountClaimed
    )

    class ValidationException : RuntimeException()
}
