/*
 * Records a failure as a source and a reason, either of which may be null.
 */
package com.obridex.idosdk.network.mobileapprove

data class FailureData(
    val source: FailureSource?,
    val reason: FailureReason?
) {
    class IOException : RuntimeException()
}
