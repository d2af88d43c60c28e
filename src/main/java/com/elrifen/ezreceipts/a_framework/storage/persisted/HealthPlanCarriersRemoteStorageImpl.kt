package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import carriers.HealthPlanCarriersRepositoryStorage
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import mapping.HealthPlanCarriersMapper
import app.phone.DateFormatter
import reactive.Response2
import schedulers.SchedulerProvider

class HealthPlanCarriersRemoteStorageImpl: HealthPlanCarriersRepositoryStorage {

  @Inject
  lateinit var apiEndpointProvider: ApiEndpointProvider

  /**
   * When offline, no request is made and an ApiError(-2) result is returned. Otherwise, because
   * onErrorReturn comes before the final map, failures turned into results still pass through
   * HealthPlanCarriersMapper.
   */
  override fun fetchCarriers(url: String): Response2<out Any?> =
      if (DateFormatter.instance.isConnected()) {
        apiEndpointProvider.carriersApi().fetchCarriers(url)
            .subscribeOn(SchedulerProvider.scheduler())
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(HealthPlanCarriersMapper())
      } else {
        Response2.just<model.Result>(model.Result(model.ApiError(-2)))
      }

  private class NullPointerException: RuntimeException()
}
