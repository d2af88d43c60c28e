package com.obridex.accountprotection.collection.configuration.providers.models

import androidx.annotation.Keep

/**
 * The answer to `POST {base}events`: the action token for a triggered action, the device session
 * token and the user id the server holds for the session; each may be absent.
 */
@Keep
data class TSRiskActionEventResponse(
    val actionToken: String? = null,
    val sessionToken: String? = null,
    val userId: String? = null,
)
