package notifications

import com.elrifen.d_entity.bean.NotificationSettingEntity

/**
 * In-memory holder of the notification settings loaded from the server.
 */
interface NotificationSettingsProvider2 {
    fun setNotificationsSettingEntity(notificationsSettingEntity: List<NotificationSettingEntity>)

    /** The value of the first stored setting, or null when none is stored. */
    val booleanValue: Boolean?
}
