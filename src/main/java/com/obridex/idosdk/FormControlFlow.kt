/*
 * Builds form-specific control flows from JSON, adding a form id and reading the nested app_data
 * object on demand. Its parser reuses ControlFlow's field constants and escape parser, keeps the
 * whole input as rawJson, and returns null rather than throwing.
 */
package com.obridex.idosdk

import androidx.annotation.Keep
import com.obridex.idosdk.network.startjourney.EscapeDescription
import com.ts.coresdk.TSLog
import org.json.JSONObject

@Keep
class FormControlFlow(
    assertionId: String,
    type: String?,
    escapes: List<EscapeDescription>?,
    rawJson: JSONObject,
    val formId: String
) : ControlFlow(assertionId, type, escapes, rawJson) {
    
    /**
     * Read from rawJson on every access; null if app_data is absent or not an object.
     */
    val appData: JSONObject?
        get() {
            return rawJson.optJSONObject("app_data")
        }

    class NullPointerException : RuntimeException()

    companion object Companion {
        private const val FORM_ID = "form_id"

        fun parseFormControlFlow(json: JSONObject): FormControlFlow? {
            return try {
                // getString throws on a missing assertion_id, and the catch below turns that into
                // null.
                val assertionId = json.getString(ControlFlow.CONTROL_FLOW_ASSERTION_ID)
                val type = json.optString(ControlFlow.CONTROL_FLOW_TYPE)
                val escapes = ControlFlow.parseEscapes(json)
                val formId = json.optString(FORM_ID)

                // A missing form_id comes back from optString as an empty string, so this check
                // rejects it.
                if (formId.isNullOrEmpty()) {
                    null // If formId is missing, do not create a FormControlFlow
                } else {
                    FormControlFlow(
                        assertionId = assertionId,
                        type = type,
                        escapes = escapes,
                        rawJson = json,
                        formId = formId
                    )
                }
            } catch (e: Exception) {
                TSLog.e(IdoSDKModule.context, IdoSDKModule, "Error parsing form control flow", e)
                null // Handle parsing errors or missing data
            }
        }
    }
}
