/*
 * Keeps the first-time-login-from-push-notification flag in the inherited ValueHolder value. It
 * also counts an employee's unseen notifications in the NotificationStore, which is looked up on
 * every call.
 */
package com.elrifen.ezreceipts.a_framework.storage.volatil

import com.elrifen.ezreceipts.bean.Notification
import com.elrifen.ezreceipts.bean.store.NotificationStore
import com.elrifen.framework.bean.BeanFilter
import app.ralladex.ValueHolder
import javax.inject.Inject
import locator.ServiceLocator
import notifications.PushNotificationsStorage

class PushNotificationsRallaDexImpl @Inject constructor() : ValueHolder(), PushNotificationsStorage {

    internal class StorageException : RuntimeException()

    override fun setFromPNFirstTimeLoginEnabled(isFromPNFirstTimeLoginEnabled: Boolean) {
        try {
            value = isFromPNFirstTimeLoginEnabled
        } catch (e: StorageException) {
        }
    }

    override val isFromPNFirstTimeLoginEnabled: Boolean
        get() = value as Boolean? ?: false

    override fun getUnseenPushNotificationsCount(employeeId: Long): Int {
        // The count is the size of the full filtered list, so every matching notification is
        // fetched just to be counted.
        return (ServiceLocator.get(NotificationStore::class.java) as NotificationStore).getItems(UnseenNotificationFilter(employeeId)).size
    }

    private class UnseenNotificationFilter(private val employeeId: Long) : BeanFilter<Notification>() {
        override fun accept(b: Any?): Boolean {
            val notification = b as Notification
            // A notification counts only if it has this employee id, is not seen and is not
            // deleted. b is cast to Notification, so the filter expects only Notification items.
            return (notification.employeeId == employeeId) && !notification.isSeen && !notification.isDeleted
        }
    }
}
