/*
 * Builds PNP claim-validation requests and sends them through the claims API as reactive Singles
 * typed as Result. Both validate methods map each PnpClaimItem's claim id and optional dependent
 * through mapDependent, then check DateFormatter.isNetworkAvailable() before making any request.
 * When that check returns false, they emit a Result holding ApiError(-2) without touching the API.
 * On the network path the response is parsed, errors from the request or parser are turned into a
 * Result by ThrowableToResultMapper, and a validation mapper runs last.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.DependentModel
import com.elrifen.d_entity.bean.PnpClaimItem
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import response.mapping.HccrResultParser
import response.mapping.HccrValidationMapper
import response.mapping.HccrResultParser as PnpResultParser
import mapping.PnpValidationMapper
import pnp.CardTransactionId
import pnp.Dependent2
import pnp.PnpClaim2
import pnp.PnpClaimRequest
import pnp.PnpHccrClaims
import pnp.RolloverHeader
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import storage.PnpValidationStorage

/**
 * Remote storage access for validating PNP claims
 */
class PnpValidationRemoteStorageImpl : PnpValidationStorage {

    /**
     * This lateinit field must be injected before either validate method runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @javax.inject.Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * Copies the entity-side Dependent2 into the request-side pnp.Dependent2, which has the same
     * name. A null input gives null, so items without a primaryItem are sent with no dependent.
     */
    private fun mapDependent(dependentModel: com.elrifen.d_entity.bean.Dependent2?): Dependent2? {
        return dependentModel?.let {
            Dependent2(
                    it.dependentId,
                    it.firstName,
                    it.lastName,
                    it.relationshipCode
            )
        }
    }

    /**
     * isPmp only chooses the request shape, and url is passed to the API unchanged.
     */
    override fun validatePnpClaim(url: String, pnpClaimItemEntities: List<PnpClaimItem>, totalAmountClaimed: Double, accountNumber: String, invoiceNumber: String, isPmp: Boolean): Single<Result> {

        val pnpClaims: MutableList<PnpClaim2> = mutableListOf()
        pnpClaimItemEntities.forEach {
            val pnpClaim: PnpClaim2 = PnpClaim2(
                    it.details.claimId,
                    it.amount.toDouble(),
                    mapDependent(it.primaryItem)
            )

            pnpClaims.add(pnpClaim)
        }

        // PMP requests add the account and invoice numbers with the second argument set to null,
        // while normal PNP uses the two-argument constructor.
        val pnpClaimRequest: PnpClaimRequest = if (isPmp) {
            PnpClaimRequest(pnpClaims, null, totalAmountClaimed, accountNumber, invoiceNumber)
        } else {
            // When it is normal PNP
            PnpClaimRequest(pnpClaims, totalAmountClaimed)
        }

        // The network check runs when this method is called, not when the Single is subscribed, so
        // a later subscription keeps this branch.
        val response2: Single<Result> = when (DateFormatter.isNetworkAvailable()) {

            // onErrorReturn sits after the parser, so both request failures and parse failures
            // become a Result before PnpValidationMapper sees them.
            true -> apiEndpointProvider
                    .claimsApi()
                    .validatePnp(url, pnpClaimRequest)
                    .subscribeOn(SchedulerProvider.background())
                    .map(PnpResultParser())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(PnpValidationMapper())
                    .cast(Result::class.java)
            // The offline branch returns the same Single<Result> type at once, so callers handle
            // both paths alike.
            false -> Single.just(Result(ApiError(-2)))
        }

        return response2
    }

    /**
     * Sends the unverified card transaction ids with rollover headers built from the claim items.
     * Unlike validatePnpClaim, per-item amounts are not sent, only totalAmountClaimed.
     */
    override fun validatePnpWithCards(url: String, pnpClaimItemEntities: List<PnpClaimItem>, unverifiedCardTransactionsEntityList: List<UnverifiedCardTransactionEntity>, totalAmountClaimed: Double): Single<Result> {

        val cardIds: MutableList<CardTransactionId> = mutableListOf()
        unverifiedCardTransactionsEntityList.forEach {
            cardIds.add(CardTransactionId(it.id))
        }

        val rollovers: MutableList<RolloverHeader> = mutableListOf()
        pnpClaimItemEntities.forEach {
            rollovers.add(
                    RolloverHeader(
                            it.details.claimId,
                            mapDependent(it.primaryItem)
                    )
            )
        }

        val response2: Single<Result> = when (DateFormatter.isNetworkAvailable()) {
            true -> apiEndpointProvider
                    .claimsApi()
                    .validatePnpHccr(url, PnpHccrClaims(rollovers, cardIds, totalAmountClaimed))
                    .subscribeOn(SchedulerProvider.background())
                    .map(HccrResultParser())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(HccrValidationMapper())
                    .cast(Result::class.java)
            false -> Single.just(Result(ApiError(-2)))
        }

        return response2
    }
}
