/*
 * Notification setting whose settingId and booleanValue read through to id and value.
 */
package com.elrifen.d_entity.bean

data class NotificationSettingEntity(
        var id: Long,
        var value: Boolean?,
        var label: String?
) {
    val settingId: Long
        get() = id
    val booleanValue: Boolean?
        get() = value
}
