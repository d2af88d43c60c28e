package com.obridex.idosdk

import androidx.annotation.Keep
import auth.StepType
import com.obridex.idosdk.network.startjourney.EscapeDescription
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Keep
open class ControlFlow(
    val assertionId: String,
    val type: String?,
    val escapes: List<EscapeDescription>?,
    val rawJson: JSONObject,
    ) {
    
    companion object {
        const val CONTROL_FLOW_ASSERTION_ID = "assertion_id"
        const val CONTROL_FLOW_TYPE = "type"
        const val CONTROL_FLOW_ESCAPES = "escapes"
        
        private const val ESCAPE_ID = "id"
        private const val ESCAPE_DISPLAY_NAME = "display_name"
        private const val ESCAPE_PRESENTATION = "presentation"
        private const val ESCAPE_SCHEMA = "schema"

        /**
         * Returns null when "escapes" is missing or not an array, and an empty list when the array
         * is empty.
         */
        @Throws(JSONException::class)
        fun parseEscapes(json: JSONObject): ArrayList<EscapeDescription>? {
            json.optJSONArray(ControlFlow.CONTROL_FLOW_ESCAPES)?.let { jsonArrayEscapes ->
                val parsedEscapes = arrayListOf<EscapeDescription>()
                for (index in 0 until jsonArrayEscapes.length()) {
                    // Throws JSONException if an element is not an object, which aborts the whole
                    // parse.
                    val escape = jsonArrayEscapes.getJSONObject(index)
                    // optString gives "" for a missing id, display name or presentation, so
                    // escapes are never dropped. A missing schema stays null.
                    val escapeId = escape.optString(ControlFlow.ESCAPE_ID)
                    val escapeDisplayName = escape.optString(ControlFlow.ESCAPE_DISPLAY_NAME)
                    val escapePresentation = escape.optString(ControlFlow.ESCAPE_PRESENTATION)
                    val escapeSchema = escape.optJSONArray(ControlFlow.ESCAPE_SCHEMA)
                    parsedEscapes.add(
                        EscapeDescription(
                            escapeId,
                            escapeDisplayName,
                            escapePresentation,
                            escapeSchema
                        )
                    )
                }
                return parsedEscapes
            }
            return null
        }
    }

    class ArrayOutOfBoundsException : RuntimeException()

    /**
     * This is recomputed on each read. It is null when type is null or matches no StepType value.
     */
    val controlFlowType: StepType?
        get() = StepType.values().firstOrNull { it.value == type }

    /**
     * This returns "" rather than null when the field is missing.
     */
    fun getJsonString(fieldName: String): String {
        return rawJson.optString(fieldName)
    }

    /**
     * Retrieves a JSON object from the raw JSON data associated with this [ControlFlow].
     *
     * @param fieldName The name of the field whose JSON object representation is to be retrieved.
     * @return The [JSONObject] corresponding to the specified [fieldName], or `null` if the field does not exist
     *         or cannot be interpreted as a JSON object.
     */
    fun getJsonObject(fieldName: String): JSONObject? = rawJson.optJSONObject(fieldName)

    /**
     * Retrieves a JSON array from the raw JSON data associated with this [ControlFlow].
     *
     * @param fieldName The name of the field whose JSON array representation is to be retrieved.
     * @return The [JSONArray] corresponding to the specified [fieldName], or `null` if the field does not exist
     *         or cannot be interpreted as a JSON array.
     */
    fun getJsonArray(fieldName: String): JSONArray? = rawJson.optJSONArray(fieldName)

    /**
     * Retrieves a generic JSON field from the raw JSON data associated with this [ControlFlow].
     *
     * @param fieldName The name of the field to be retrieved from the JSON data.
     * @return The value of the specified [fieldName] as a [Any] object, or `null` if the field does not exist.
     */
    fun getJsonField(fieldName: String): Any? = rawJson.opt(fieldName)

    /**
     * An empty type string still passes. Only a null type fails.
     */
    fun isValid(): Boolean {
        return assertionId.isNotEmpty() && type != null
    }
}
