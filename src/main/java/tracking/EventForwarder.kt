package tracking

import app.events.CollectorBase
import app.passkey.ScanRequest
import com.obridex.accountprotection.collection.datamanagement.TSEventsManager

/** Forwards each item collected for the [collector] to the [TSEventsManager]. */
class EventForwarder(val collector: DynamicCollectionManager) : ScanRequest.ScanOptions {
    /**
     * Looks up the manager through the collector's application context for every item and sends
     * that item as a one-element list.
     */
    override fun onItemSelected(eventData: CollectorBase.Item) {
        val manager = TSEventsManager.a_7.a(collector.context)
        manager.a(listOf(eventData))
    }
}
