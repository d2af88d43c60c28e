/*
 * Builds a claim submission from a ClaimDetailEntity, posts it to the API and, on success, stores
 * newly created dependents locally. submit picks one of two request shapes: HCCR claims carry
 * rollover headers plus card transaction ids, and other claims carry amounts, with a payee added
 * for PMP. Errors from the call are turned into results before SubmitMapper runs, so it sees both
 * successes and failures. On success, dependents with negative ids get their images cached, are
 * added to the user profile, and then have their ids replaced from the server's map, in that
 * order.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import android.graphics.Rect
import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.ClaimDetailEntity
import com.elrifen.d_entity.bean.Dependent2
import com.elrifen.d_entity.bean.PnpClaimItem
import com.elrifen.d_entity.bean.ReceiptType
import com.elrifen.d_entity.bean.UnverifiedCardTransactionEntity
import com.elrifen.ezreceipts.bean.DPImageInfo
import com.elrifen.ezreceipts.bean.store.ImageInfoStore
import com.elrifen.ezreceipts.ui.managers.ResourcesManager
import com.elrifen.framework.android.comm.http.Result as HttpResult
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import com.elrifen.framework.comm.ErrorMessage
import com.elrifen.framework.comm.ExtendedMessage
import app.phone.DateFormatter
import files.FileUtil
import io.reactivex.functions.Function
import app.imagefiles.ImageFiles
import java.io.IOException
import javax.inject.Inject
import locator.ServiceLocator
import app.logging.LogManager
import app.logging.Logger2
import response.mapping.SubmitResponseParser
import pnp.CardTransactionId
import pnp.Payee
import pnp.PnpClaim2
import pnp.PnpClaimRequest
import pnp.Dependent2 as PnpDependent2
import pnp.PnpHccrClaims
import pnp.RolloverHeader
import app.repository.UserProfileRepository
import io.reactivex.Single
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import storage.PnpClaimStorage

open class PnpClaimRemoteStorageImpl : PnpClaimStorage {

    /**
     * Both injected fields must be set before submit or a successful response is mapped.
     */
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    private val logger: Logger2 = LogManager.getInstance().getLogger(javaClass)

    override fun submit(pnpClaimsEntity: ClaimDetailEntity, url: String): Single<Result> {

        var isHccr = false
        var isPmp = false
        val claims: MutableList<PnpClaim2> = ArrayList()
        val rolloverHeader: MutableList<RolloverHeader> = ArrayList()
        val transactionIds: MutableList<CardTransactionId> = ArrayList()
        var headerDependent: PnpDependent2? = null
        var pnpClaimRequest: PnpClaimRequest? = null
        var pnpHccrClaims: PnpHccrClaims? = null

        isHccr = (pnpClaimsEntity.claimant == ReceiptType.HEALTH_CARE_CARD_RECEIPT)
        isPmp = (pnpClaimsEntity.claimant == ReceiptType.PMP)

        // Each entry's header dependent comes from primaryItem, or is null if absent; HCCR entries
        // keep only the claim id, and the others also keep the amount.
        for (item in pnpClaimsEntity.entries) {
            headerDependent =  item.primaryItem?.let {
                PnpDependent2(it.dependentId, it.firstName, it.lastName, it.relationshipCode)
            }
            if(isHccr){
                rolloverHeader.add(RolloverHeader(item.details.claimId , headerDependent))
            }else {
                claims.add(PnpClaim2(item.details.claimId, item.amount.toDouble(), headerDependent))
            }
        }

        if(!isHccr) {
            if(isPmp) {

                // A null summary gives a null payee, and missing address parts become empty
                // strings; the phone is the three parts joined, e.g. areaCode 555, prefix 123,
                // suffix 4567 give "5551234567".
                val payee = pnpClaimsEntity.summary?.run {
                    Payee(providerNumber.toString(), name,
                        providerType?.street1 ?: "", providerType?.street2 ?: "", providerType?.city ?: "",
                        providerType?.stateCode ?: "", providerType?.zip ?: "", providerType?.zip4 ?: "",
                        "${location?.areaCode ?: ""}" + "${location?.prefix ?: ""}" + "${location?.suffix ?: ""}", location?.phoneExtension ?: "" )
                }

                pnpClaimRequest = PnpClaimRequest(claims, payee,  pnpClaimsEntity.totalAmount.toDouble(),
                                                  pnpClaimsEntity.title, pnpClaimsEntity.description)

            }else {
                pnpClaimRequest = PnpClaimRequest(claims, pnpClaimsEntity.totalAmount.toDouble())
            }
        }else {
            // Every item is cast to UnverifiedCardTransactionEntity, so any other item type throws
            // ClassCastException here.
            for (items in pnpClaimsEntity.items) {
                    transactionIds.add(CardTransactionId( (items as UnverifiedCardTransactionEntity).id ))
            }
            pnpHccrClaims = PnpHccrClaims(rolloverHeader, transactionIds, pnpClaimsEntity.totalAmount.toDouble())
        }

        // The request is built even when offline; in that case the API is not called at all.
        if (DateFormatter.isNetworkAvailable()) {
            return if(isHccr){
                // The !! holds because the branch above set pnpHccrClaims for exactly this flag,
                // just as it set pnpClaimRequest for the other case.
                apiEndpointProvider.api().submitHccrClaims(pnpClaimsEntity.label, url, pnpHccrClaims!! )
                        .subscribeOn(SchedulerProvider.background())
                        .map(SubmitResponseParser())
                        .onErrorReturn(ThrowableToResultMapper())
                        .map(SubmitMapper(this, pnpClaimsEntity))
            }else{
                apiEndpointProvider.api().resubmitPnpPmbClaims(pnpClaimsEntity.label, url, pnpClaimRequest!!)
                        .subscribeOn(SchedulerProvider.background())
                        .map(SubmitResponseParser())
                        .onErrorReturn(ThrowableToResultMapper())
                        .map(SubmitMapper(this, pnpClaimsEntity))
            }
        }
        // Offline result: an ApiError with code -2.
        return Single.just(Result(ApiError(-2)))
    }

    /**
     * A class that encapsulates the logic to transform the response
     * from the Pnp Submit endpoint.
     */
    private class SubmitMapper
    /**
     * Holds the outer instance so it can call that class's private helpers.
     */
    internal constructor(private val outer: PnpClaimRemoteStorageImpl, val entity: ClaimDetailEntity) : Function<Any, Result> {

        override fun apply(mapExtendedMessageResult: Any): Result {
            return toSubmitResult(mapExtendedMessageResult as HttpResult)
        }

        fun toSubmitResult(mapExtendedMessageResult: HttpResult): Result {
            if (mapExtendedMessageResult.isSuccess()) {
                // Local changes happen only when some entry has an unsaved dependent; otherwise a
                // success just yields Result(null).
                if (outer.filterUnsavedClaims(entity.entries).isNotEmpty()){
                    outer.cacheClaimImages(entity.entries, entity.code)
                    ImageFiles.clearImported()
                    val cameraImageDirectory = ImageFiles.cameraDir
                    // Camera images are deleted only after cacheClaimImages has consumed the
                    // coverage data.
                    FileUtil.deleteFolderContents(cameraImageDirectory.absolutePath)
                    outer.addClaimItems(entity.entries)
                    ResourcesManager.getInstance()
                        .reassignDependentImages(mapExtendedMessageResult.data as Map<Long, Long>, entity.code)
                    // Runs after addClaimItems so the dependents just added to the profile are
                    // renumbered too.
                    outer.applyDependentIds(mapExtendedMessageResult.data as Map<Long, Long>)
                    ResourcesManager.getInstance().startSync()
                }

            } else {
                // A failure copies the message fields into an ApiError; throwable is copied only
                // when the message is an ErrorMessage.
                val extendedMessage = mapExtendedMessageResult.error as ExtendedMessage

                val submitError = ApiError()
                submitError.code = (extendedMessage.code)
                submitError.title = (extendedMessage.title)
                submitError.paragraph = (extendedMessage.paragraph)
                submitError.additionalInfo = (extendedMessage.additionalInfo)
                if (extendedMessage is ErrorMessage) {
                    submitError.throwable = (extendedMessage.throwable)
                }
                return Result(submitError)
            }
            return Result(null)
        }
    }

    private fun cacheClaimImages(pmbClaimsEntityList: List<PnpClaimItem>, username: String?) {
        // Holds the ResourcesManager lock so image store changes don't interleave with its own
        // work.
        synchronized(ResourcesManager.getInstance().getLockObject()) {
            val imageInfoStore: ImageInfoStore = ServiceLocator.get(ImageInfoStore::class.java)
            val unSavedClaims = filterUnsavedClaims(pmbClaimsEntityList)
            for (claimItemEntry in unSavedClaims) {
                // The lookup uses the username, 3 and the still-negative dependent id; an entry is
                // created only when none exists.
                var imageInfo = imageInfoStore[username, 3, claimItemEntry.dependentId.toString()]
                if (imageInfo == null) {
                    imageInfo = DPImageInfo(username, 3, claimItemEntry.dependentId.toString())
                    imageInfoStore.add(imageInfo)
                    if (claimItemEntry.coverage?.name != null) {
                        try {
                            // The coverage name and imageType are passed on to finish the
                            // download, with imageType cast to Rect.
                            ResourcesManager.getInstance().finishDownloadWithBitmap(imageInfo,
                                claimItemEntry.coverage?.name,
                                imageInfo.getLastUpdateDate(),
                                claimItemEntry.coverage?.imageType?.get() as Rect)
                        } catch (e: IOException) {
                            // An IOException is logged and the loop goes on to the next dependent.
                            logger.logException(e, true)
                        }
                    }
                    // Cleared whether or not the download succeeded.
                    claimItemEntry.coverage?.name = null
                    claimItemEntry.coverage?.imageType = null
                }
            }
        }
    }

    /**
     * Adds each unsaved dependent not already in the list (by equals) and saves the profile once
     * at the end.
     */
    private fun addClaimItems(pmbClaimsEntityList: List<PnpClaimItem>) {
        val userProfileEntity = userProfileRepository.get()
        val unSavedClaims = filterUnsavedClaims(pmbClaimsEntityList)
        for (claimItemEntry in unSavedClaims) {
            val spendingAccount = userProfileEntity.spendingAccount
            val items = spendingAccount.dependents

            if (!items.contains(claimItemEntry)) {
                items.add(claimItemEntry)
            }
        }
        userProfileRepository.saveUserProfile(userProfileEntity)
    }

    /**
     * Unsaved means primaryItem is non-null with a negative dependentId; for ids -1, 0 and 5, only
     * -1 is kept.
     */
    private fun filterUnsavedClaims(pmbClaimsEntityList: List<PnpClaimItem>): MutableList<Dependent2> {
        val pmpClaimItems: MutableList<Dependent2> = ArrayList()
        for (claimItemEntity in pmbClaimsEntityList) {
            val claimDependentEntity = claimItemEntity.primaryItem
            if (claimDependentEntity != null && claimDependentEntity.dependentId < 0) {
                pmpClaimItems.add(claimDependentEntity)
            }
        }
        return pmpClaimItems
    }

    /**
     * With map {-1: 42}, a dependent with id -1 becomes 42; ids not in the map stay as they are,
     * and break stops after the first matching key.
     */
    private fun applyDependentIds(dependentIdsMap: Map<Long, Long>) {
        val userProfileEntity = userProfileRepository.get()
        for (claimItemEntity in userProfileEntity.spendingAccount.dependents) {
            //find matching PMP claim item and update dependentId if necessary
            for ((key, value) in dependentIdsMap) {
                if (claimItemEntity.dependentId == key) {
                    claimItemEntity.dependentId = value
                    break
                }
            }
        }
        userProfileRepository.saveUserProfile(userProfileEntity)
    }

}
