package com.elrifen.d_entity.bean

class CfmsSettingsEntity {

    var settingsName: String = ""
    var settings: List<PairEntity> = ArrayList()

    // Looks up a setting by key; an unknown key is treated as a programming error.
    fun getValue(key: String): String {
        // The first matching pair wins; a null value reads as an empty string.
        for ((first, second) in settings) if (first == key) return if (second == null) "" else second.toString()
        throw RuntimeException("Invalid Cfms Settings key was used")
    }

    val isPushNotificationAllowed: Boolean
        get() {
            // Throws if this key is missing from settings.
            val value = getValue("ppt_ezr_er_allows_push_notification")
            return "YES".equals(value, ignoreCase = true)
        }

    /** The setting's value, or null when the settings hold no such key. */
    operator fun get(key: String): String? = settings.firstOrNull { it.first == key }?.let { it.second?.toString() ?: "" }

    companion object
}
