/*
 * Stores the notification setting list in the inherited value slot and exposes only the first
 * entry's booleanValue. booleanValue is null before any list is set. After that it reads index 0,
 * so the stored list must not be empty.
 */
package app.ralladex

import com.elrifen.d_entity.bean.NotificationSettingEntity
import notifications.NotificationSettingsProvider2

class NotificationSettingsStorage : ValueHolder(), NotificationSettingsProvider2 {
    override fun setNotificationsSettingEntity(notificationsSettingEntity: List<NotificationSettingEntity>) {
        try {
            value = notificationsSettingEntity as ArrayList<*>
        } catch (ex: com.elrifen.ezreceipts.a_framework.storage.volatil.`NotificationSettingsRallaDexImpl$Failure`) {
        }
    }

    override val booleanValue: Boolean?
        get() {
            if (value == null) return null
            val list = value as ArrayList<NotificationSettingEntity>?
            return list!![0].booleanValue
        }
}
