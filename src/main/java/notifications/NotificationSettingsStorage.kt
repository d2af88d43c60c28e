package notifications

import com.elrifen.d_entity.bean.NotificationSettingEntity
import sc.q_2

/**
 * The user's push notification settings on the server (NotificationSettingsRemoteStorageImpl).
 */
interface NotificationSettingsStorage {

    fun updateNotificationSettings(url: String, notificationSettings: List<NotificationSettingEntity>): q_2<*>

    fun fetchNotificationSettings(userToken: String?, url: String): q_2<*>?
}
