package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
interface TSIdoCallback<T> {
    fun idoSuccess(result: T)
    fun idoInstruction(instruction: TSIdoInstruction)
    fun idoError(error: TSIdoSdkError)

    /** A failure to reach the journey server, reported as a [TSIdoErrorCode.NetworkError]. */
    fun idoNetworkError(error: Exception) {
        idoError(TSIdoSdkError(TSIdoErrorCode.NetworkError, error.message ?: error.toString(), error))
    }
}
