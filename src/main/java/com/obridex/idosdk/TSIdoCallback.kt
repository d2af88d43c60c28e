package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
interface TSIdoCallback<T> {
    fun idoSuccess(result: T)
    fun idoInstruction(instruction: TSIdoInstruction)
    fun idoError(error: TSIdoSdkError)
}
