/*
 * Fetches wellness benefit data for a user token and URL as a Single, and returns an error Result
 * immediately when offline. Online, the request runs on the IO scheduler, HTTP and thrown errors
 * become results, and WellnessBenefitsMapper shapes the final value.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import app.mapper.WellnessBenefitsMapper
import io.reactivex.Single
import network.ConnectivityMonitor
import result.ApiError
import result.Result
import schedulers.SchedulerProvider
import storage.WellnessStorage

class WellnessRemoteStorageImpl: WellnessStorage {

	/**
	 * Field-injected, so it must be set before an online fetch. The offline branch never reads it.
	 */
	@Inject
	lateinit var apiEndpointProvider: ApiEndpointProvider

	override fun fetchWellnessData(
		userToken: String,
		url: String
	): Single<*> {
		return if (!ConnectivityMonitor.Companion.isConnected()) {

			// Offline: answer with a network error result instead of calling the API
			io.reactivex.Single.just(Result(
				ApiError(
					-2))
			)

		} else {
			apiEndpointProvider
				.getWellnessApi()
				.getWellnessBenefits(userToken, url)
				.subscribeOn(SchedulerProvider.io())
				.map(DefaultResponseErrorMapper())
				.onErrorReturn(ThrowableToResultMapper())
				.map(WellnessBenefitsMapper())
		}
	}
}
