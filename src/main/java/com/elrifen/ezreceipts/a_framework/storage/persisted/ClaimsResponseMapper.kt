package com.elrifen.ezreceipts.a_framework.storage.persisted

import com.elrifen.framework.android.comm.http.ApiResponse
import result.Result
import functions.Function2

/**
 * Stateless, so a single shared instance serves every hide or unhide call.
 */
internal object ClaimsResponseMapper: Function2<ApiResponse, Result?>{

    override fun apply(response: ApiResponse): Result? {
        return mapResponse(response)
    }

    // The response body is not used; a successful call yields an empty result
    fun mapResponse(
        response: ApiResponse
    ): Result? {

        return Result(null)
    }
}
