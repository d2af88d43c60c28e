/*
 * Wraps a collection result with an optional policy request id and untyped params.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class JourneyData (
    val collection_result: CollectionResult,
    val policy_request_id: String?,
    val params: Any?
)
