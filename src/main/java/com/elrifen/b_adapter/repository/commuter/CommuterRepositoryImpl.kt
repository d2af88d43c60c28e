/*
 * Stores commuter benefit data locally and fetches it remotely. Local getters and setters swallow
 * the nested ArrayOutOfBoundsException, so getters return null and setters do nothing. Fetch
 * methods pass straight to the remote storage. load() merges freshly fetched benefit settings into
 * the wrapper that is already stored locally.
 */
package com.elrifen.b_adapter.repository.commuter

import app.repository.CommuterRepository
import commuter.CommuterBenefitIdName
import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.BenefitsWrapper
import commuter.CommuterBenefitIdNameStorage
import commuter.CommuterProvider2
import commuter.CommuterRemoteStorage
import io.reactivex.Single
import result.Result
import javax.inject.Inject

class CommuterRepositoryImpl : CommuterRepository {
    @Inject
    lateinit var commuterBenefitRallaDex: CommuterBenefitIdNameStorage
    @Inject
    lateinit var commuterRemoteStorage: CommuterRemoteStorage
    @Inject
    lateinit var commuterRallaDex: CommuterProvider2

    /**
     * Returns null when the storage throws the nested ArrayOutOfBoundsException, so callers must
     * handle a missing value.
     */
    override fun getBenefitIdName(): CommuterBenefitIdName? {
            return try {
                commuterBenefitRallaDex.get()
            } catch (ex: ArrayOutOfBoundsException) {
                null
            }
        }

    override fun fetchCommuterCurrentBenefits(userToken: String, url: String): Single<*> {
        return commuterRemoteStorage.getCommuterCards(userToken, url)
    }

    /**
     * A failed write is dropped silently, and the caller gets no signal.
     */
    override fun setBenefitIdName(commuterBenefitIdName: CommuterBenefitIdName) {
        try {
            commuterBenefitRallaDex.set(commuterBenefitIdName)
        } catch (ex: ArrayOutOfBoundsException) {
        }

    }

    override fun fetchCommuterBenefits(userToken: String, url: String): Single<*> {
        return commuterRemoteStorage.getCommuterBenefits(userToken, url)
    }

    override fun setBenefits(commuterEntity: BenefitsWrapper) {
        try {
            commuterRallaDex.set(commuterEntity)
        } catch (ex: ArrayOutOfBoundsException) {
        }

    }

    /**
     * Returns null when the storage throws the nested ArrayOutOfBoundsException.
     */
    override fun getBenefits(): BenefitsWrapper? {
            return try {
                commuterRallaDex.get()
            } catch (ex: ArrayOutOfBoundsException) {
                null
            }
        }

    /**
     * Passes a null user token to the benefits endpoint, unlike fetchCommuterBenefits.
     */
    override fun load(url: String): Single<*> {
        return commuterRemoteStorage.getCommuterBenefits(null, url).doOnSuccess { result ->
            if ((result as Result).isSuccessful()) {
                // A wrapper must already be stored, for example by setBenefits, or the !! throws
                // and Rx turns that into the Single's error.
                val commuterEntity = commuterRallaDex.get()!!
                commuterEntity.benefits = result.value() as BenefitsSettings
                // Only the benefits field is replaced, and the rest of the stored wrapper is
                // written back unchanged.
                commuterRallaDex.set(commuterEntity)
            }
        }
    }

    /**
     * The catch clauses in this class name this nested type, so only it is caught there.
     */
    class ArrayOutOfBoundsException : RuntimeException()
}
