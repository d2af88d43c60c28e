/*
 * Keeps device flags for notification-permission prompts: general and Claims AI prompts each pair
 * a mark call with an is-asked query; navigate-to-settings is set and read.
 */
package notifications

/**
 * The notification-permission prompt flags kept on the device (NotificationSettingsPersistentStorageImpl).
 */
interface NotificationSettingsPersistentStorage {

    fun markNotificationsPermissionAsked()

    fun setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings: Boolean)

    fun shouldNavigateToNotificationSettings(): Boolean

    fun markClaimsAINotificationsPermissionAsked()

    fun isClaimsAINotificationsPermissionAsked(): Boolean

    fun isNotificationsPermissionAsked(): Boolean
}
