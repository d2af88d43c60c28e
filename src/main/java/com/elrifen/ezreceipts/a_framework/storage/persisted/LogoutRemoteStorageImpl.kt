/*
 * Sends a logout request with the user token to the given url and maps the reply with
 * LogoutMapper. With no network it returns Result(ApiError(-2)) and makes no request.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import javax.inject.Inject
import logout.LogoutRemoteStorage
import mapper.LogoutMapper
import app.phone.DateFormatter
import io.reactivex.Single
import schedulers.SchedulerProvider

class LogoutRemoteStorageImpl: LogoutRemoteStorage {

  @Inject
  lateinit var apiEndpointProvider: ApiEndpointProvider

  override fun logout(userToken: String, url: String): Single<out Any?> =
      if (DateFormatter.isNetworkAvailable()) {
        // The call is subscribed on SchedulerProvider's scheduler. Network exceptions become a
        // Result through ThrowableToResultMapper before LogoutMapper runs, so the Single doesn't
        // fail for them.
        apiEndpointProvider.logoutApi().logout(userToken, url)
            .subscribeOn(SchedulerProvider.scheduler())
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(LogoutMapper())
      } else {
        Single.just<result.Result>(result.Result(result.ApiError(-2)))
      }

  private class IOException: RuntimeException()
}
