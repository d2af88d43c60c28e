package repository

import com.elrifen.d_entity.bean.NotificationMessageEntity
import io.reactivex.Single

/**
 * The push notifications of the signed-in employee (PushNotificationsRepositoryImpl): the
 * first-login flag and unseen count kept on the device, and the seen or deleted messages sent to
 * the server (link updatePushNotificationMessagesURL).
 */
interface PushNotificationsRepository {
    fun setFromPNFirstTimeLoginEnabled(isFromPNFirstTimeLoginEnabled: Boolean)

    fun isFromPNFirstTimeLoginEnabled(): Boolean

    fun getNotificationCount(employeeId: Long): Int

    /** Marks the messages seen on the server (PUT). */
    fun updateSeenNotificationKeys(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*>?

    /** Deletes the messages on the server (DELETE). */
    fun sendSeenNotificationKeys(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*>?
}
