/*
 * Options for starting a journey; encryptionMode defaults to None when not passed.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

@Keep
data class TSIdoStartJourneyOptions(
    val additionalParams: Any?,
    val flowId: String?,
    val encryptionMode: TSIdoEncryptionMode? = TSIdoEncryptionMode.None
) {
    internal class Exception : RuntimeException()
}
