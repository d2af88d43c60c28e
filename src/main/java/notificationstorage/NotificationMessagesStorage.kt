package notificationstorage

import com.elrifen.d_entity.bean.NotificationMessageEntity
import io.reactivex.Single

/**
 * The push notification messages on the server (NotificationMessagesRemoteStorageImpl): fetch, and
 * mark seen messages deleted or updated.
 */
interface NotificationMessagesStorage {

    fun fetchNotificationMessages(userToken: String, url: String): Single<*>

    fun deleteNotifications(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*>

    fun updateNotifications(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*>
}
