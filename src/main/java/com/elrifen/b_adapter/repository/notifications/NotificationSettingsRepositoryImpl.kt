/*
 * Backs NotificationSettingsRepository with three injected collaborators. A persistent store holds
 * the prompt, onboarding and navigation flags. A remote storage fetches and updates settings as
 * Singles, and a provider holds the settings list and the enabled state. Each guarded call catches
 * only the nested IOException, turning a failed write into a no-op and a failed read into false or
 * null. The update call has no such guard.
 */
package com.elrifen.b_adapter.repository.notifications

import repository.NotificationSettingsRepository
import javax.inject.Inject
import com.elrifen.d_entity.bean.NotificationSettingEntity
import io.reactivex.Single
import notifications.NotificationSettingsPersistentStorage
import notifications.NotificationSettingsProvider2
import notifications.NotificationSettingsStorage

class NotificationSettingsRepositoryImpl : NotificationSettingsRepository {

    open class IOException : RuntimeException()

    /**
     * Holds the prompt-shown, onboarding and navigate-to-settings flags that the methods below
     * read and write.
     */
    @Inject
    lateinit var notificationSettingsPersistentStorage: NotificationSettingsPersistentStorage

    @Inject
    lateinit var notificationSettingsRemoteStorage: NotificationSettingsStorage

    @Inject
    lateinit var notificationSettingsRallaDex: NotificationSettingsProvider2

    /**
     * This pairs with isSettingsPromptShown, and both use the notifications-permission-asked flag.
     */
    override fun markSettingsPromptShown() {
        try {
            notificationSettingsPersistentStorage.markNotificationsPermissionAsked()
        } catch (e: IOException) {
        }
    }

    override fun isSettingsPromptShown(): Boolean = try {
        notificationSettingsPersistentStorage.isNotificationsPermissionAsked()
    } catch (e: IOException) {
        false
    }

    /**
     * Onboarding state lives in the separate ClaimsAI permission-asked flag, which
     * markSettingsOnboardingDone sets. A failed read reports not done.
     */
    override fun isSettingsOnboardingDone(): Boolean = try {
        notificationSettingsPersistentStorage.isClaimsAINotificationsPermissionAsked()
    } catch (e: IOException) {
        false
    }

    /**
     * The stored flag is read back by shouldNavigateToNotificationSettings, which falls back to
     * false when the read throws.
     */
    override fun setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings: Boolean) {
        try {
            notificationSettingsPersistentStorage
                    .setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings)
        } catch (e: IOException) {
        }
    }

    override fun markSettingsOnboardingDone() {
        try {
            notificationSettingsPersistentStorage.markClaimsAINotificationsPermissionAsked()
        } catch (e: IOException) {
        }
    }

    override fun shouldNavigateToNotificationSettings(): Boolean = try {
        notificationSettingsPersistentStorage.shouldNavigateToNotificationSettings()
    } catch (e: IOException) {
        false
    }

    /**
     * A null token is passed on as is. The result is null only when the fetch throws the nested
     * IOException.
     */
    override fun getNotificationSettings(userToken: String?, url: String): Single<*>? = try {
        notificationSettingsRemoteStorage.fetchNotificationSettings(userToken, url)
    } catch (e: IOException) {
        null
    }

    /**
     * Unlike the fetch, any exception thrown by this remote call reaches the caller.
     */
    override fun updateNotificationSettings(url: String, notificationSettings: List<NotificationSettingEntity>): Single<*>? =
            notificationSettingsRemoteStorage.updateNotificationSettings(url, notificationSettings)

    /**
     * Returns the provider's value, or null when reading it throws the nested IOException.
     */
    override fun areNotificationsEnabled(): Boolean? = try {
        notificationSettingsRallaDex.booleanValue
    } catch (e: IOException) {
        null
    }

    /**
     * Hands the whole list to the provider, and a caught failure drops the write silently.
     */
    override fun setNotificationSettings(notificationsSettingEntities: List<NotificationSettingEntity>) {
        try {
            notificationSettingsRallaDex.setNotificationsSettingEntity(notificationsSettingEntities)
        } catch (e: IOException) {
        }
    }
}
