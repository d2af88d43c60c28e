/*
 * Fetches custom instructions for one benefit type and plan from the given URL, sending both ids
 * in a CustomInstructionsRequest. With no network it sends no request and yields a Result holding
 * ApiError(-2). Otherwise the response passes through error mapping and then
 * CustomInstructionsResultMapper.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import instructions.CustomInstructionsRemoteStorage
import javax.inject.Inject
import app.mapper.CustomInstructionsResultMapper
import app.phone.DateFormatter
import io.reactivex.Single
import request.CustomInstructionsRequest
import result.ApiError
import result.Result
import receipt.ReceiptOptions

class CustomInstructionsRemoteStorageImpl : CustomInstructionsRemoteStorage {

    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    override fun getCustomInstructions(url: String,
                                       benefitTypeId: Int,
                                       planId: Long): Single<*> {
        return if (DateFormatter.isNetworkAvailable()) {
            apiEndpointProvider.customInstructions()
                    .fetch(url, CustomInstructionsRequest(benefitTypeId, planId))
                    .subscribeOn(ReceiptOptions.ioScheduler())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(CustomInstructionsResultMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }
}
