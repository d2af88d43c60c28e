/*
 * Error result made of a code, a message and an optional cause.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
data class TSIdoSdkError(val errorCode: TSIdoErrorCode, val errorMessage: String, val throwable: Throwable? = null) {
    internal class IOException : RuntimeException()
}
