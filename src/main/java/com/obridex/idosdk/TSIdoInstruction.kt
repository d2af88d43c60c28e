/*
 * Passed to TSIdoCallback.idoInstruction: a typed instruction with an optional step id and JSON
 * data.
 */
package com.obridex.idosdk

import androidx.annotation.Keep

import org.json.JSONObject

@Keep
data class TSIdoInstruction(
    val type: TSIdoInstructionType,
    val stepId: String?,
    val data: JSONObject?
)
