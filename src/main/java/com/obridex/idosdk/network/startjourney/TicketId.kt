/*
 * Holds three nullable strings for a ticket id, so callers must null-check each.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

@Keep
data class TicketId(
    val value: String?,
    val format: String?,
    val alt: String?
) {
}
