/*
 * Fetches the country list from the given URL as a Single. When DateFormatter.isNetworkAvailable()
 * returns false, it sends no request and returns a Result holding ApiError(-2) at once.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import countries.CountriesRemoteStorage
import javax.inject.Inject
import mapper.CountriesResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result
import schedulers.SchedulerProvider

class CountriesRemoteStorageImpl : CountriesRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getCountries(url: String): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            // DefaultResponseErrorMapper runs before onErrorReturn, so anything it throws also
            // becomes a Result, and CountriesResultMapper then sees both success and failure.
            apiEndpointProvider.countries()
                .fetch(url)
                .subscribeOn(SchedulerProvider.io())
                .map(DefaultResponseErrorMapper())
                .onErrorReturn(ThrowableToResultMapper())
                .map(CountriesResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }
}
