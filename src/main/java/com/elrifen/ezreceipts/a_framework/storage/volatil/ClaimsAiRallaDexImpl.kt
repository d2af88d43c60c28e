/*
 * Holds the current ClaimsAiWrapperEntity in the ValueHolder's value and serves both
 * ClaimsAiStorage and ClaimsAiRepository from it. The submitted claim type is not stored
 * separately. It is read and written through whichever wrapper is held, so setWrapperEntity and
 * clear also replace it.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import claimsai.ClaimsAiStorage
import com.elrifen.d_entity.bean.ClaimsAiWrapperEntity
import com.elrifen.d_entity.bean.SubmittedClaimAiType
import javax.inject.Inject
import app.ralladex.ValueHolder

class ClaimsAiRallaDexImpl @Inject constructor () : ValueHolder(), ClaimsAiStorage, repository.ClaimsAiRepository {

    /**
     * Starts with an empty wrapper so that get, and the claim-type accessors that go through it,
     * have an object to work on before any set.
     */
    init {
        value = ClaimsAiWrapperEntity();
    }

    override fun setWrapperEntity(wrapperEntity: ClaimsAiWrapperEntity) {
        try {
            value = wrapperEntity
        } catch (e: NullPointerException) {
            // Ignore
        }
    }

    override fun clear() {
        try {
            value = ClaimsAiWrapperEntity()
        } catch (e: NullPointerException) {
            // Ignore
        }
    }

    override fun get(): ClaimsAiWrapperEntity? {
        return try {
            value as ClaimsAiWrapperEntity
        } catch (e: NullPointerException) {
            null
        }
    }

    // home: the type of the last claim sent, kept with the claims-AI status (repository.ClaimsAiRepository)
    override fun getSubmittedClaimAiType(): SubmittedClaimAiType? = get()?.submittedClaimAiType

    /**
     * Mutates the held wrapper in place. After clear, the type set here is gone, because a new
     * empty wrapper replaces the old one.
     */
    override fun setSubmittedClaimAiType(type: SubmittedClaimAiType?) {
        get()?.submittedClaimAiType = type
    }

    class NullPointerException : RuntimeException()
}
