/*
 * Fetches the health plan carriers list from the carriers API at the given url and maps it with
 * HealthPlanCarriersMapper. Without network it skips the call and returns Result(ApiError(-2)).
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import storage.HealthPlanCarriersRepositoryStorage
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import mapping.HealthPlanCarriersMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result
import schedulers.SchedulerProvider

class HealthPlanCarriersRemoteStorageImpl: HealthPlanCarriersRepositoryStorage {

  @Inject
  lateinit var apiEndpointProvider: ApiEndpointProvider

  override fun fetchCarriers(url: String): Single<*> =
      if (DateFormatter.isNetworkAvailable()) {
        // Both error mappers run before HealthPlanCarriersMapper, so that mapper also receives
        // failures as results rather than a Single error.
        apiEndpointProvider.carriersApi().fetchCarriers(url)
            .subscribeOn(SchedulerProvider.scheduler())
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(HealthPlanCarriersMapper())
      } else {
        Single.just(Result(ApiError(-2)))
      }

  private class NullPointerException: RuntimeException()
}
