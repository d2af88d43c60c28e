/*
 * Reads and writes a list of email option toggles at the given URL, and each call returns a
 * Single. Both calls first check DateFormatter.isNetworkAvailable(). When it returns false, they
 * send no request and return a Result holding ApiError(-2). A read ends in
 * EmailOptionsResultMapper and an update ends in UpdateResultMapper, after the same error
 * handling.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.ProfileOptionEntity
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.dto.EmailOptions
import app.dto.ToggleBase
import datasource.EmailOptionsRemoteStorage
import javax.inject.Inject
import app.mapper.EmailOptionsResultMapper
import mapper.UpdateResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result
import schedulers.SchedulerProvider

class EmailOptionsRemoteStorageImpl : EmailOptionsRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getEmailOptions(url: String): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            // Errors from the request or from DefaultResponseErrorMapper are caught by
            // onErrorReturn and turned into a Result before the final mapper runs.
            apiEndpointProvider.emailOptions()
                    .fetch(url)
                    .subscribeOn(SchedulerProvider.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(EmailOptionsResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

    override fun updateEmailOptions(emailOptions: List<ProfileOptionEntity>,
                                    url: String): Single<*>? {
        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.emailOptions()
                    .update(url, EmailOptions(emailOptions.map {
                        ToggleBase().also { base ->
                            base.id = it.timestamp
                            base.isOn = it.isRequired
                        }
                    }))
                    .subscribeOn(SchedulerProvider.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(UpdateResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

    open class Exception : RuntimeException()
}
