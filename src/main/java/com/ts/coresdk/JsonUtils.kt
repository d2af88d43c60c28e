/*
 * Parses text into a Gson JsonObject, yielding null rather than throwing when the text is
 * malformed or not a JSON object.
 */
package com.ts.coresdk

import com.google.gson.JsonObject
import com.google.gson.JsonParser

abstract class JsonUtils {

    companion object {
        @JvmStatic
        fun parseJsonObject(jsonString: String): JsonObject? {
            return try {
                JsonParser.parseString(jsonString).asJsonObject
            } catch (e: Throwable) {
                null
            }
        }
    }

}
