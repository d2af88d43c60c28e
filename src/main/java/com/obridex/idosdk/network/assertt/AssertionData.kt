/*
 * Assertion fields for an assert request body; every field may be null, and input and data accept
 * any object.
 */
package com.obridex.idosdk.network.assertt

import androidx.annotation.Keep

@Keep
internal data class AssertionData(
        val action: String?,
        val assertion_id: String?,
        val assert: String?,
        val fch: String?,
        val input: Any?,
        val data: Any?
) {

    open class Exception : RuntimeException()

}
