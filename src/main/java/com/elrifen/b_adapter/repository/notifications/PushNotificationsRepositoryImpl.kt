/*
 * Handles push-notification state across two injected stores. A local storage holds the from-push
 * first-login flag and unseen counts, while the remote message storage syncs seen keys. Local
 * calls catch only the nested NullPointerException, not Kotlin's own, and return false or 0 on
 * such a failure. The remote calls return their Single with no guard.
 */
package com.elrifen.b_adapter.repository.notifications

import repository.PushNotificationsRepository
import com.elrifen.d_entity.bean.NotificationMessageEntity
import io.reactivex.Single
import javax.inject.Inject
import notificationstorage.NotificationMessagesStorage
import notifications.PushNotificationsStorage

class PushNotificationsRepositoryImpl : PushNotificationsRepository {

    /**
     * Shadows kotlin.NullPointerException inside this class, so the catch blocks below match only
     * this type.
     */
    open class NullPointerException : RuntimeException()

    @Inject
    lateinit var notificationMessagesRemoteStorage: NotificationMessagesStorage

    @Inject
    lateinit var pushNotificationsRallaDex: PushNotificationsStorage

    override fun setFromPNFirstTimeLoginEnabled(isFromPNFirstTimeLoginEnabled: Boolean) {
        try {
            pushNotificationsRallaDex.setFromPNFirstTimeLoginEnabled(isFromPNFirstTimeLoginEnabled)
        } catch (e: NullPointerException) {
        }
    }

    override fun isFromPNFirstTimeLoginEnabled(): Boolean = try {
        pushNotificationsRallaDex.isFromPNFirstTimeLoginEnabled
    } catch (e: NullPointerException) {
        false
    }

    /**
     * The count is looked up per employee id. A caught failure returns 0, which is
     * indistinguishable from a stored count of zero.
     */
    override fun getNotificationCount(employeeId: Long): Int = try {
        pushNotificationsRallaDex.getUnseenPushNotificationsCount(employeeId)
    } catch (e: NullPointerException) {
        0
    }

    /**
     * Both seen-key calls take the same key list and URL. This one goes to updateNotifications,
     * while sendSeenNotificationKeys goes to deleteNotifications.
     */
    override fun updateSeenNotificationKeys(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*>? =
            notificationMessagesRemoteStorage.updateNotifications(keysForNotificationsSeenToSync, url)

    override fun sendSeenNotificationKeys(keysForNotificationsSeenToSync: List<NotificationMessageEntity.StorageKey>, url: String): Single<*>? =
            notificationMessagesRemoteStorage.deleteNotifications(keysForNotificationsSeenToSync, url)
}
