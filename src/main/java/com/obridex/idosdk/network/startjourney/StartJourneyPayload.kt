/*
 * Bundles journey data with a list of request headers.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep

/**
 * headers may be empty, but is declared non-null.
 */
@Keep
data class StartJourneyPayload(
    val data: JourneyData,
    val headers: List<StartJourneyRequestHeader>
)
