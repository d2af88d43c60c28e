package com.ts.coresdk

import com.google.gson.f_2
import com.google.gson.l_2

abstract class JsonUtils {

    companion object {
        @JvmStatic
        fun parseJsonObject(jsonString: String): f_2? {
            return try {
                // Any Throwable here is swallowed, so callers get null rather than an exception.
                l_2().a(jsonString).b()
            } catch (e: Throwable) {
                null
            }
        }
    }

}
