package com.elrifen.b_adapter.repository.commuter

import app.repository.CommuterRepository
import benefits.CommuterBenefitIdName
import com.elrifen.d_entity.bean.BenefitsSettings
import com.elrifen.d_entity.bean.BenefitsWrapper
import commuterstorage.CommuterBenefitIdNameStorage
import commuterstorage.CommuterProvider2
import commuterstorage.CommuterRemoteStorage
import functions.ResultConsumer
import reactive.Response2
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
     * Returns null only when storage throws this class's own ArrayOutOfBoundsException. Any other
     * exception propagates.
     */
    override val commuterBenefitIdName: CommuterBenefitIdName?
        get() {
            return try {
                commuterBenefitRallaDex.loadCommuterBenefitIdName()
            } catch (ex: ArrayOutOfBoundsException) {
                null
            }
        }

    override fun loadCommuterBenefits(userToken: String, url: String): Response2 {
        return commuterRemoteStorage.loadCommuterBenefits(userToken, url)
    }

    /**
     * A failure of that type is swallowed here, so the caller gets no sign that the delete did not
     * happen.
     */
    override fun deleteCommuterBenefit(commuterBenefitIdName: CommuterBenefitIdName) {
        try {
            commuterBenefitRallaDex.deleteCommuterBenefit(commuterBenefitIdName)
        } catch (ex: ArrayOutOfBoundsException) {
        }

    }

    override fun fetchRemoteCommuterBenefits(userToken: String, url: String): Response2 {
        return commuterRemoteStorage.fetchCommuterBenefits(userToken, url)
    }

    override fun saveCommuterEntity(commuterEntity: BenefitsWrapper) {
        try {
            commuterRallaDex.saveCommuterEntity(commuterEntity)
        } catch (ex: ArrayOutOfBoundsException) {
        }

    }

    override val commuterEntity: BenefitsWrapper?
        get() {
            return try {
                commuterRallaDex.loadCommuterEntity()
            } catch (ex: ArrayOutOfBoundsException) {
                null
            }
        }

    override fun getCommuterBenefits(url: String): Response2 {
        // No user token is sent. On success, the fetched benefits replace those on the stored
        // entity, which is then saved back. A commuter entity must already be stored, or `!!`
        // throws inside the callback. Failed results leave storage untouched.
        return commuterRemoteStorage.fetchCommuterBenefits(null, url).doOnSuccess(ResultConsumer<Result> { result ->
            if (result.isSuccessful()) {
                val commuterEntity = commuterRallaDex.loadCommuterEntity()!!
                commuterEntity.benefits = result.value() as BenefitsSettings?
                commuterRallaDex.saveCommuterEntity(commuterEntity)
            }
        })
    }

    /**
     * This is distinct from the receipts repository's class of the same name, and the catches here
     * match only this one.
     */
    class ArrayOutOfBoundsException : RuntimeException()
}
