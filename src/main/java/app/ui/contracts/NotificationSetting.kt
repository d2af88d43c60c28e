/*
 * Serializable notification option whose id, enabled flag and label also drive equality;
 * settingId, title and enabledFlag are read-only aliases for them.
 */
package app.ui.contracts

import com.elrifen.b_adapter.presenter.profile_preferences.NotificationsSettingsContract.IOException
import java.io.Serializable

class NotificationSetting(val id: Long = -1, enabled: Boolean?, val label: String?) : Serializable {
    val settingId: Long
        get() = id

    val title: String?
        get() = label

    val enabledFlag: Boolean?
        get() = enabled

    var enabled: Boolean? = enabled
        set(value) {
            try {
                field = value
            } catch (e: IOException) {
            }

        }

    /**
     * Equality covers id, enabled and label; since enabled is a var, changing it alters both
     * equality and the hash of a setting already stored in a set or map.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NotificationSetting) return false

        val that = other as NotificationSetting?

        if (id != that!!.id) return false
        if (enabled != that.enabled) return false
        return if (label != that.label) false else true

    }

    /**
     * 31-multiplier hash where a null flag or label adds 0. Example: id 5, enabled true, label
     * null gives 31*5+1231 = 1386, then 31*1386 = 42966.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (enabled?.hashCode() ?: 0)
        result = 31 * result + (label?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        try {
            return "NotificationSettingInfo(id=$id, isEnabled=$enabled, label=$label)"
        } catch (e: IOException) {
            return ""
        }

    }
}
