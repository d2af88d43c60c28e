package com.ts.coresdk

import com.google.gson.JsonObject as f_2
import com.google.gson.JsonParser as l_2

abstract class JsonUtils {

    companion object {
        @JvmStatic
        fun parseJsonObject(jsonString: String): f_2? {
            return try {
                // Any Throwable here is swallowed, so callers get null rather than an exception.
                l_2.parseString(jsonString).asJsonObject
            } catch (e: Throwable) {
                null
            }
        }
    }

}
