/*
 * Pairs a request id with its signature; neither string may be null.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class MobileApproveHeader (
        val request_id: String,
        val request_id_signature: String
)
