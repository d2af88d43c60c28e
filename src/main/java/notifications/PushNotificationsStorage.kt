package notifications

/**
 * The push notification state kept on the device (PushNotificationsRallaDexImpl): the first-login
 * flag and the count of an employee's unseen notifications.
 */
interface PushNotificationsStorage {
    fun setFromPNFirstTimeLoginEnabled(isFromPNFirstTimeLoginEnabled: Boolean)

    val isFromPNFirstTimeLoginEnabled: Boolean

    fun getUnseenPushNotificationsCount(employeeId: Long): Int
}
