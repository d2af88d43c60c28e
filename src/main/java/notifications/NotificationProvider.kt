package notifications

import com.elrifen.d_entity.bean.NotificationMessageEntity

/**
 * In-memory holder of the notification messages loaded from the server.
 */
interface NotificationProvider {
    fun setNotifications(notificationsMessageEntity: List<NotificationMessageEntity>)
}
