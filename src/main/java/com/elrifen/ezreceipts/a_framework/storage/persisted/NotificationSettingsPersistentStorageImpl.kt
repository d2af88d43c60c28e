/*
 * Persists three boolean flags about notification permission prompts and settings navigation in
 * the PreferenceStore singleton, each under its own fixed key. Setters write through
 * PreferenceStore.getInstance(), and getters read the same keys back. Every call catches the
 * nested ArrayOutOfBoundsException: writes then do nothing, and reads return false. The instance
 * holds no state, because all of it lives in PreferenceStore.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.phone.PreferenceStore
import javax.inject.Inject
import notifications.NotificationSettingsPersistentStorage

class NotificationSettingsPersistentStorageImpl @Inject constructor(

) : NotificationSettingsPersistentStorage {

    class ArrayOutOfBoundsException : RuntimeException()

    /**
     * Getters read only these exact names, so renaming a key leaves values stored under the old
     * name unreadable.
     */
    companion object {
        private const val PREF_KEY_WAS_NOTIFICATIONS_PERMISSION_PREVIOUSLY_ASKED =
            "wasNotificationsPermissionPreviouslyAsked"

        private const val PREF_KEY_SHOULD_NAVIGATE_TO_NOTIFICATION_SETTINGS =
            "shouldNavigateToNotificationSettings"

        private const val PREF_KEY_WAS_CLAIMS_AI_PERMISSION_PREVIOUSLY_ASKED =
            "wasClaimsAINotificationsPermissionPreviouslyAsked"
    }

    /**
     * Only ever writes true, and no method in this class clears this flag.
     */
    override fun markNotificationsPermissionAsked() {
        try {
            PreferenceStore.getInstance()
                .putBoolean(PREF_KEY_WAS_NOTIFICATIONS_PERMISSION_PREVIOUSLY_ASKED, true)
        } catch (exception: ArrayOutOfBoundsException) {
        }
    }

    /**
     * Unlike the mark methods, this stores whichever value it is given, so this flag can be turned
     * off again.
     */
    override fun setShouldNavigateToNotificationSettings(shouldNavigateToNotificationSettings: Boolean) {
        try {
            PreferenceStore.getInstance()
                .putBoolean(PREF_KEY_SHOULD_NAVIGATE_TO_NOTIFICATION_SETTINGS, shouldNavigateToNotificationSettings)
        } catch (exception: ArrayOutOfBoundsException) {
        }
    }

    /**
     * Reads the key written by setShouldNavigateToNotificationSettings, and gives false here only
     * when the caught exception is thrown.
     */
    override fun shouldNavigateToNotificationSettings(): Boolean {
        return try {
            PreferenceStore.getInstance()
                .getBoolean(PREF_KEY_SHOULD_NAVIGATE_TO_NOTIFICATION_SETTINGS)
        } catch (exception: ArrayOutOfBoundsException) {
            false
        }
    }

    /**
     * This flag is separate from the general notifications flag, so marking one leaves the other
     * unchanged.
     */
    override fun markClaimsAINotificationsPermissionAsked() {
        try {
            PreferenceStore.getInstance()
                .putBoolean(PREF_KEY_WAS_CLAIMS_AI_PERMISSION_PREVIOUSLY_ASKED, true)
        } catch (exception: ArrayOutOfBoundsException) {
        }
    }

    /**
     * Reads the key that only markClaimsAINotificationsPermissionAsked writes.
     */
    override fun isClaimsAINotificationsPermissionAsked(): Boolean {
        return try {
            PreferenceStore.getInstance()
                .getBoolean(PREF_KEY_WAS_CLAIMS_AI_PERMISSION_PREVIOUSLY_ASKED)
        } catch (exception: ArrayOutOfBoundsException) {
            false
        }
    }

    /**
     * Reads the key that only markNotificationsPermissionAsked writes.
     */
    override fun isNotificationsPermissionAsked(): Boolean {
        return try {
            PreferenceStore.getInstance()
                .getBoolean(PREF_KEY_WAS_NOTIFICATIONS_PERMISSION_PREVIOUSLY_ASKED)
        } catch (exception: ArrayOutOfBoundsException) {
            false
        }
    }
}
