/*
 * Describes one response option a client may choose, with an optional JSON schema.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

import org.json.JSONArray

@Keep
data class TSIdoClientResponseOption(
    val type: TSIdoClientResponseOptionType,
    val id: String,
    val label: String,
    val schema: JSONArray?
)
