/*
 * Converts notification entities to NotificationSetting objects and back, keeping input order; id
 * -1 marks a derived entry that toSettings builds and toSettingEntities drops.
 */
package app.ui.contracts

import com.elrifen.d_entity.bean.NotificationSettingEntity

object NotificationSettingsMapper {

    fun toSettings(notificationSettingEntities: List<NotificationSettingEntity>, isEnabled: Boolean, isAccountValid: Boolean): List<NotificationSetting> {
        val settings = ArrayList<NotificationSetting>()

        for (entity in notificationSettingEntities) {
            val id = entity.id
            var setting = entity.value
            val label = entity.label

            // The entry without an id (-1) is derived from both flags instead of its stored value
            if (id == -1L) {
                // Example: isEnabled false, stored true and isAccountValid false gives false; with
                // isAccountValid true it gives true.
                val enabled = isEnabled || (setting == true && isAccountValid)
                settings.add(NotificationSetting(id, enabled, label))
            } else {
                // When isEnabled is true every entry is on; otherwise the stored value passes
                // through, null included.
                val enabled = if (isEnabled) true else setting
                settings.add(NotificationSetting(id, enabled, label))
            }
        }

        return settings
    }

    fun toSettingEntities(notificationSettings: List<NotificationSetting>): List<NotificationSettingEntity> {

        // Entries without an id (-1) are left out
        return notificationSettings
                .filter { it.settingId != -1L }
                .map {
                    // Passes settingId, enabledFlag and title positionally to the entity
                    // constructor.
                    NotificationSettingEntity(it.settingId, it.enabledFlag, it.title)
                }

    }
}
