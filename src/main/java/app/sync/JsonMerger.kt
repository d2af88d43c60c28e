package app.sync

import org.json.JSONObject

internal object JsonMerger {
    // Copies source into target, merging nested objects recursively.
    @JvmStatic
    fun mergeJson(source: JSONObject, target: JSONObject): JSONObject {
        val iterator = source.keys()
        while (iterator.hasNext()) {
            val key = iterator.next()
            val sourceValue = source[key]
            // Nested objects merge only when target already holds an object under the key. Otherwise the source
            // value replaces it, including arrays.
            if (sourceValue is JSONObject && target.optJSONObject(key) != null) {
                val subTarget = target.getJSONObject(key)
                mergeJson(sourceValue, subTarget)
            } else {
                target.put(key, sourceValue)
            }
        }
        // The same target instance, mutated in place.
        return target
    }
}
