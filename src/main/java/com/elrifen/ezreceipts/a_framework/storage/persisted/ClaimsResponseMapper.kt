package com.elrifen.ezreceipts.a_framework.storage.persisted

import result.Result
import io.reactivex.functions.Function

/**
 * Stateless, so a single shared instance serves every hide or unhide call.
 */
internal object ClaimsResponseMapper: Function<Any, Result?>{

    override fun apply(response: Any): Result? {
        return mapResponse(response)
    }

    // The response body is not used; a successful call yields an empty result
    fun mapResponse(
        response: Any
    ): Result? {

        return Result(null)
    }
}
