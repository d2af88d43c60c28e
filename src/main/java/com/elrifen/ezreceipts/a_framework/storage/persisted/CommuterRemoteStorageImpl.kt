package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import commuter.CommuterRemoteStorage
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import app.mapper.CommuterBenefitCardListMapper
import app.mapper.CommuterBenefitsResultMapper
import app.phone.DateFormatter
import result.ApiError
import result.Result
import sc.q_2

class CommuterRemoteStorageImpl : CommuterRemoteStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * Unlike the other storages shown, both commuter chains apply w(Schedulers.io()) before the error
     * mappers.
     */
    override fun getCommuterCards(userToken: String, url: String): q_2<Any> {
        return if (DateFormatter.isNetworkAvailable()) {
            val service = apiEndpointProvider.employeeApi()
            service.fetchCommuterCards(userToken, url).w(Schedulers.io()).n(DefaultResponseErrorMapper()).q(ThrowableToResultMapper()).n(CommuterBenefitCardListMapper())
        } else {
            q_2.m(Result(ApiError(-2)))
        }
    }

    /**
     * userToken may be null here and is passed on unchanged. getCommuterCards requires a non-null
     * token.
     */
    override fun getCommuterBenefits(userToken: String?, url: String): q_2<Any> {
        return if (DateFormatter.isNetworkAvailable()) {
            val service = apiEndpointProvider.employeeApi()
            service.fetchCommuterBenefits(userToken, url).w(Schedulers.io()).n(DefaultResponseErrorMapper()).q(ThrowableToResultMapper()).n(CommuterBenefitsResultMapper())
        } else {
            // Offline: no request is made, only the error result.
            q_2.m(Result(ApiError(-2)))
        }
    }
}
