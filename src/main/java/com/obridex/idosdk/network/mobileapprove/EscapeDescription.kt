/*
 * Describes an escape option by id, display name and presentation, with an optional JSON schema.
 */
package com.obridex.idosdk.network.mobileapprove

import org.json.JSONObject

data class EscapeDescription(
    val id: String,
    val display_name: String,
    val presentation: String,
    val schema: JSONObject? = null
) {
    class Exception : RuntimeException()
}
