package notificationstorage

import com.elrifen.d_entity.bean.NotificationMessageEntity
import sc.q_2

/**
 * The push notification messages on the server (NotificationMessagesRemoteStorageImpl): fetch, and
 * mark seen messages deleted or updated.
 */
interface NotificationMessagesStorage {

    fun fetchNotificationMessages(userToken: String, url: String): q_2<*>

    fun deleteNotifications(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): q_2<*>

    fun updateNotifications(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): q_2<*>
}
