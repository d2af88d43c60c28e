package com.obridex.authentication

import androidx.annotation.Keep

/**
 * The result of a successful sign operation.
 */

@Keep
data class TSSignResult(val signedData: String) {
    open class NullPointerException: RuntimeException()

}
