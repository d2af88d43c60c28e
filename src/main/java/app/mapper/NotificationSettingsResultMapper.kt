/*
 * Turns each push notification setting into a NotificationSettingEntity, keeping the input order
 * and passing the label through as is.
 */
package app.mapper

import app.dto.PushNotificationSettings
import com.elrifen.d_entity.bean.NotificationSettingEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.NotificationsSettingsResultToEntityResultMapper

class NotificationSettingsResultMapper : ResultMapper()  {

    public override fun map(o: Any?): Any? {
        try {
            return mapNotificationSettings(o as PushNotificationSettings)
        } catch (e: NotificationsSettingsResultToEntityResultMapper.NullPointerException) {
        }
        return null
    }

    protected fun mapNotificationSettings(inData: PushNotificationSettings): List<NotificationSettingEntity>? {
        val settingsEntityList =
            ArrayList<NotificationSettingEntity>()
        var settingId: Long
        var settingValue: Boolean?
        for (setting in inData.pushNotificationSettings) {
            // Reset on every pass so that an empty field does not inherit the previous setting's
            // value.
            settingId = -1
            settingValue = null
            if (setting.id.length != 0) {
                // A non-numeric id throws NumberFormatException, which the catch in map does not
                // cover.
                settingId = setting.id.toLong()
            }
            if (setting.value.length != 0) {
                // Only an exact "YES" is true: "NO" or "yes" give false, an empty value gives
                // null, and an empty id gives -1.
                settingValue = setting.value == "YES"
            }
            settingsEntityList.add(
                NotificationSettingEntity(
                    settingId,
                    settingValue,
                    setting.label
                )
            )
        }
        return settingsEntityList
    }
}
