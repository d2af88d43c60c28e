/*
 * Fetches the Intercom settings for a user and maps them with IntercomSettingsMapper after errors
 * are folded into results. With no network it returns Result(ApiError(-2)) without calling the
 * API.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import intercom.IntercomRemoteStorage
import javax.inject.Inject
import app.mapper.IntercomSettingsMapper
import app.phone.DateFormatter
import io.reactivex.Single

class IntercomRemoteStorageImpl: IntercomRemoteStorage {

  @Inject
  lateinit var apiEndpointProvider: ApiEndpointProvider

  override fun fetchIntercomSettings(username: String): Single<*> =
      if (DateFormatter.isNetworkAvailable()) {
        // The url is the INTERCOM_SETTINGS template filled by String.format with the username
        // after PathEncoder.encodePathSegment. This chain sets no subscribeOn of its own.
        apiEndpointProvider.intercomApi()
            .fetch(String.format(
                WageHttpRequest.getUrlTemplate(StringIds.INTERCOM_SETTINGS), PathEncoder.encodePathSegment(username)))
            .map(DefaultResponseErrorMapper())
            .onErrorReturn(ThrowableToResultMapper())
            .map(IntercomSettingsMapper())
      } else {
        Single.just(result.Result(result.ApiError(-2)))
      }

  private class NullPointerException: RuntimeException()

}
