/*
 * Pairs poll data with request headers to form the poll body.
 */
package com.obridex.idosdk.network.poll

import androidx.annotation.Keep
import com.obridex.idosdk.network.startjourney.RequestHeaders

@Keep
data class PollPayload(val data: PollData, val headers: List<RequestHeaders>)
