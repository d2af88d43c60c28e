/*
 * Describes an escape by id, display name, presentation and optional JSONArray schema.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep
import org.json.JSONArray

@Keep
data class EscapeDescription(
    val id: String,
    val display_name: String,
    val presentation: String,
    val schema: JSONArray? = null
)
