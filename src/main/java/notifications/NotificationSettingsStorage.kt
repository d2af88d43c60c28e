package notifications

import com.elrifen.d_entity.bean.NotificationSettingEntity
import io.reactivex.Single

/**
 * The user's push notification settings on the server (NotificationSettingsRemoteStorageImpl).
 */
interface NotificationSettingsStorage {

    fun updateNotificationSettings(url: String, notificationSettings: List<NotificationSettingEntity>): Single<*>

    fun fetchNotificationSettings(userToken: String?, url: String): Single<*>?
}
