/*
 * Fetches commuter benefit cards and commuter benefits through employeeApi(), and each request is
 * subscribed on Schedulers.io(). The shared error mappers turn response and thrown errors into
 * values before a mapper for that endpoint shapes the result. When
 * DateFormatter.isNetworkAvailable() is false, both methods return Result(ApiError(-2)) and send
 * no request.
 */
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
import io.reactivex.Single
import result.ApiError
import result.Result

class CommuterRemoteStorageImpl : CommuterRemoteStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * Unlike the other storages shown, both commuter chains apply w(Schedulers.io()) before the error
     * mappers.
     */
    override fun getCommuterCards(userToken: String, url: String): Single<Any> {
        return if (DateFormatter.isNetworkAvailable()) {
            val service = apiEndpointProvider.employeeApi()
            // subscribeOn makes the request subscribe on an io thread. Errors thrown in
            // CommuterBenefitCardListMapper come after onErrorReturn, so they still reach the
            // subscriber as errors.
            service.fetchCommuterCards(userToken, url).subscribeOn(Schedulers.io()).map(DefaultResponseErrorMapper()).onErrorReturn(ThrowableToResultMapper()).map(CommuterBenefitCardListMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

    /**
     * userToken may be null here and is passed to fetchCommuterBenefits unchanged.
     */
    override fun getCommuterBenefits(userToken: String?, url: String): Single<Any> {
        return if (DateFormatter.isNetworkAvailable()) {
            val service = apiEndpointProvider.employeeApi()
            service.fetchCommuterBenefits(userToken, url).subscribeOn(Schedulers.io()).map(DefaultResponseErrorMapper()).onErrorReturn(ThrowableToResultMapper()).map(CommuterBenefitsResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }
}
