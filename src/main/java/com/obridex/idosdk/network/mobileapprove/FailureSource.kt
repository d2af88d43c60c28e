/*
 * Tells where a failure came from through nullable action type and type strings.
 */
package com.obridex.idosdk.network.mobileapprove

data class FailureSource(
    val action_type: String?,
    val type: String?
) {
    class NullPointerException : RuntimeException()
}
