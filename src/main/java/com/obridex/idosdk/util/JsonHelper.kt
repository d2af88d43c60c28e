package com.obridex.idosdk.util

import org.json.JSONException
import org.json.JSONObject

object JsonHelper {
    class NullPointerException : RuntimeException()

    fun addToJson(json: JSONObject?, addition: JSONObject): JSONObject {
        if (json != null) {
            // Mutates json in place, and a key already present is overwritten by the value from
            // addition.
            addition.keys().forEach { json.put(it, addition[it]) }
        } else {
            // With no json, addition itself is returned, so later changes to the result also
            // change addition.
            return addition
        }

        return json
    }

    @Throws(JSONException::class)
    fun deepMergeJson(source: JSONObject, target: JSONObject): JSONObject {

        for (key in source.keys()) {
            val value = source[key]
            if (!target.has(key)) {
                // new value for "key":
                target.put(key, value)
            } else {
                // existing value for "key" - recursively deep merge:
                if (value is JSONObject) {
                    val valueJson = value as JSONObject
                    // Only nested objects merge; a non-object under this key in target makes
                    // getJSONObject throw JSONException.
                    val duplicateJsonObject = target.getJSONObject(key)
                    deepMergeJson(valueJson, duplicateJsonObject)
                } else {
                    // Arrays and plain values replace the target's value whole.
                    target.put(key, value)
                }
            }
        }

        return target
    }

    /**
     * Removes all fields passed from the given jsonObject and returns the result.
     *
     * @param data a JSONObject from which all fields need to be removed.
     * @param fieldsToRemove an [ArrayList] of [String] of the fields that must be removed.
     *
     * @return The passed JSONObject with all the given fields removed.
     */
    fun removeFieldsFromJson(data: JSONObject, fieldsToRemove: ArrayList<String>) =
        data.apply {
            fieldsToRemove.forEach { field ->
                this.remove(field)
            }
        }

}
