/*
 * Holds a list of prebuilt JSON events, and invoking it sends them through triggerDataToServer
 * with a null callback.
 */
package com.obridex.accountprotection.collection.datamanagement

import org.json.JSONObject

class TriggerDataCoroutine(
    private val manager: TSEventsManager,
    private val events: List<JSONObject>
) {
    suspend operator fun invoke() {
        manager.triggerDataToServer(data = events, callback = null)
    }

    open class Exception : RuntimeException()
}
