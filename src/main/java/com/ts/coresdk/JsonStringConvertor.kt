/*
 * Converts between JSON text and model objects with a new Gson per call, returning null instead of
 * throwing on any failure.
 */
package com.ts.coresdk

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
object JsonStringConvertor {
    /**
     * Reified T lets T::class.java name the target class at each call site.
     */
    inline fun <reified T> convertJsonStringToModel(jsonString: String): T? {
        return try {
            Gson().fromJson(jsonString, T::class.java)
        } catch (e: Throwable) {
            null
        }
    }

    fun <T> convertModelToJsonString(model: T): String? {
        return try {
            val gson = Gson()
            gson.toJson(model)
        } catch (e: Throwable) {
            null
        }
    }
}
