/*
 * Ties AI claim work to three injected storages: remote calls for receipts, task status and
 * feedback, a persistent store of submitted claims, and a volatile store holding a
 * ClaimsAiWrapperEntity. Receipt and status calls return the remote Single with a doOnSuccess hook
 * that writes a successful Result's data into that wrapper, so getVolatileStatus later sees it.
 * The hook runs only once the Single is subscribed and succeeds.
 */
package com.elrifen.b_adapter.repository.claims_ai

import app.repository.ClaimsAiRepository
import com.elrifen.d_entity.bean.AiClaimStatusResponse
import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import com.elrifen.d_entity.bean.SendFeedbackEntity
import claims.ClaimsAiPersistentStorage
import claimsai.ClaimsAiRemoteStorage
import claimsai.ClaimsAiStorage as ClaimsAiVolatileStorage
import io.reactivex.Single
import javax.inject.Inject
import result.Result
import io.reactivex.functions.Consumer

class ClaimsAiRepositoryImpl: ClaimsAiRepository {
    /**
     * Each catch below names one of these nested types and matches only it; other exceptions,
     * including the cast and null failures in the hooks, propagate.
     */
    class GetAiClaimStatusArrayOutOfBoundsException: RuntimeException()
    class ProcessReceiptException: RuntimeException()
    class ParseException: RuntimeException()

    @Inject
    lateinit var claimsAiPersistentStorage: ClaimsAiPersistentStorage

    @Inject
    lateinit var claimsAiRemoteStorage: ClaimsAiRemoteStorage

    @Inject
    lateinit var claimsAiRallaDex: ClaimsAiVolatileStorage

    override fun processReceipt(
        benefitTypeId: Int,
        userName: String,
        submissionToken: String,
        filePath: String
    ): Single<Any> {
        val cs = claimsAiRemoteStorage
            .processReceipt(benefitTypeId, userName, submissionToken, filePath)
        // On success, keep the returned task id in the volatile state
        return cs.doOnSuccess(object : Consumer<Any> {
            override fun accept(result: Any) {
                try {
                    // The cast smart-casts result for the data access below and throws
                    // ClassCastException for a non-Result value; thrown inside doOnSuccess, that
                    // reaches the subscriber as an error.
                    if ((result as Result).isSuccess) {
                        // Requires a wrapper already in volatile storage; if get returns null, !!
                        // throws and the Single fails.
                        val wrapperEntity = claimsAiRallaDex.get()!!
                        // A success with data "t1" sets taskId to "t1" before the wrapper is
                        // written back.
                        wrapperEntity.taskId = result.data as String?
                        claimsAiRallaDex.setWrapperEntity(wrapperEntity)
                    }
                } catch (e: ProcessReceiptException) { }
            }
        })
    }

    override fun clearPersistentClaims() {
        try {
            claimsAiPersistentStorage.reset()
        } catch (e: ParseException) { }
    }

    override fun reloadPersistentClaims() {
        try {
            claimsAiPersistentStorage.increment()
        } catch (e: ParseException) { }
    }

    override fun getAiClaimStatus(
        userName: String,
        taskId: String,
        submissionToken: String
    ): Single<Any> {
        val cs =  claimsAiRemoteStorage.fetchTaskStatus(userName, taskId, submissionToken)
        // On success, keep the returned status in the volatile state
        return cs.doOnSuccess(object : Consumer<Any> {
            override fun accept(result: Any) {
                try {
                    if ((result as Result).isSuccess) {
                        val wrapperEntity = claimsAiRallaDex.get()!!
                        // Same read, update and write-back as processReceipt; a failed Result
                        // leaves the wrapper unchanged.
                        wrapperEntity.aiClaimsStatusResponseEntity = result.data as AiClaimStatusResponse?
                        claimsAiRallaDex.setWrapperEntity(wrapperEntity)
                    }
                } catch (e: GetAiClaimStatusArrayOutOfBoundsException) { }
            }
        })
    }

    override fun sendFeedback(sendFeedbackEntity: SendFeedbackEntity): Single<Any>? {
        return try {
            claimsAiRemoteStorage.sendFeedback(sendFeedbackEntity)
        }
       catch (e: ParseException) {
           null
       }
    }

    /**
     * Falls back to 0 only on the nested ParseException.
     */
    override fun persistentClaimCount(): Int {
        return try {
            claimsAiPersistentStorage.getSubmittedCount()
        } catch (e: ParseException) {
            0
        }
    }

    override fun clearVolatileStatus() {
        try {
            claimsAiRallaDex.clear()
        } catch (e: ParseException) { }
    }

    override fun getVolatileStatus(): ClaimsAiWrapperEntity? {
        return try {
            claimsAiRallaDex.get()
        } catch (e: ParseException) {
            null
        }
    }

}
