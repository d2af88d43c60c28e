/*
 * Builds one action event and sends it to the server as a suspending call. Invoking the object
 * creates the event from the manager's app context and the stored event id, options, transaction
 * data, parameters and location config. It then passes the event as a one-element list, with the
 * caller's callback, to triggerDataToServer.
 */
package com.obridex.accountprotection.collection.datamanagement

import com.obridex.accountprotection.api.ActionEventOptions
import com.obridex.accountprotection.api.TransactionData
import com.obridex.accountprotection.collection.datamanagement.location.TSLocationConfig
import com.obridex.accountprotection.collection.datamanagement.creators.TSActionCreator

class TriggerActionCoroutine(
    private val manager: TSEventsManager,
    private val eventId: String,
    private val options: ActionEventOptions?,
    private val data: TransactionData?,
    private val parameters: Map<String, Any?>?,
    private val config: TSLocationConfig?,
    private val callback: TSEventsManager.ITSActionEventCallback
) {
    /**
     * Event creation must finish before the upload starts, and the callback is never null here.
     */
    suspend operator fun invoke() {
        val event = TSActionCreator.createAction(
            manager.appContext,
            eventId,
            options,
            data,
            parameters,
            config
        )
        manager.triggerDataToServer(data = listOf(event), callback = callback)
    }

    open class Exception : RuntimeException()
}
