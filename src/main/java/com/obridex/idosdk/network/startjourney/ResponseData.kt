/*
 * Holds one journey response with every field nullable, so any part may be absent, and nests
 * control flow and failure data in their own types.
 */
package com.obridex.idosdk.network.startjourney

import androidx.annotation.Keep
import com.obridex.idosdk.ControlFlow
import org.json.JSONObject

@Keep
data class ResponseData(
    val data: JSONObject?,
    val challenge: String?,
    val state: String?,
    val controlFlow: ControlFlow?,
    val assertions_complete: Boolean?,
    val assertion_error_code: Int?,
    val assertion_error_message: String?,
    val failure_data: FailureData?,
    val rejection_data: Any?,
    val change_detected: Boolean?,
    val token: String?,
    val debug_pin: String?,
)
