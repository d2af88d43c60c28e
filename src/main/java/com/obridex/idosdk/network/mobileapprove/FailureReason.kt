/*
 * Holds the nullable type string that names a failure reason.
 */
package com.obridex.idosdk.network.mobileapprove

data class FailureReason(val type: String?) {
    class NullPointerException : RuntimeException()
}
