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
            // Nested objects merge only when target already has the key. Otherwise the source
            // value replaces it, including arrays.
            if (target.has(key) && sourceValue is JSONObject) {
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
