package repository

import com.elrifen.d_entity.bean.NotificationSettingEntity
import io.reactivex.Single

/**
 * The push notification settings: the prompt flags on the device, the settings on the server and
 * the ones loaded in memory (NotificationSettingsRepositoryImpl).
 */
interface NotificationSettingsRepository {

    fun markSettingsPromptShown()

    fun isSettingsPromptShown(): Boolean

    fun isSettingsOnboardingDone(): Boolean

    fun setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings: Boolean)

    fun markSettingsOnboardingDone()

    fun shouldNavigateToNotificationSettings(): Boolean

    fun getNotificationSettings(userToken: String?, url: String): Single<*>?

    fun updateNotificationSettings(url: String, notificationSettings: List<NotificationSettingEntity>): Single<*>?

    /** Whether push notifications are on in the loaded settings; null when none are loaded. */
    fun areNotificationsEnabled(): Boolean?

    fun setNotificationSettings(notificationsSettingEntities: List<NotificationSettingEntity>)
}
