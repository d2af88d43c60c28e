/*
 * Pairs assertion data with request headers; the whole pair is posted as the assert request's
 * body.
 */
package com.obridex.idosdk.network.assertt

import androidx.annotation.Keep
import com.obridex.idosdk.network.startjourney.RequestHeaders

@Keep
internal data class AssertPayload(
        val data: AssertionData,
        val headers: List<RequestHeaders>
) {

    open class Exception : RuntimeException()

}
