/*
 * Stores the incoming notification entities in the inherited value slot, then converts them with
 * NotificationTranslator and passes them to the PnsSyncManager instance. The store comes first, so
 * a failed conversion still leaves the new list stored but not synced.
 */
package app.ralladex

import com.elrifen.d_entity.bean.NotificationMessageEntity
import com.elrifen.ezreceipts.fcm.PnsSyncManager
import notifications.NotificationProvider
import java.text.ParseException

class PnsNotificationStorage : ValueHolder(), NotificationProvider {
    @Throws(ParseException::class)
    override fun setNotifications(notificationsMessageEntity: List<NotificationMessageEntity>) {
        value = notificationsMessageEntity as ArrayList<*>

        val pnsSyncManager: PnsSyncManager = PnsSyncManager.getInstance()
        pnsSyncManager.syncNotifications(
            NotificationTranslator.toNotifications(
                notificationsMessageEntity
            )
        )
    }
}
