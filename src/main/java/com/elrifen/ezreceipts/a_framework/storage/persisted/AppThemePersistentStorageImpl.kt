/*
 * Switches the app's night mode and records the choice in the PreferenceStore. There are three
 * states: true means dark, false means light, and an absent key means follow the system.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import androidx.appcompat.app.AppCompatDelegate
import apptheme.AppThemePersistentStorage
import app.phone.PreferenceStore
import javax.inject.Inject

class AppThemePersistentStorageImpl @Inject constructor() : AppThemePersistentStorage {
    override fun useDarkTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // The night mode is applied first, then the preference is written.
        PreferenceStore.getInstance().putBoolean("prefIsDarkTheme", true)
    }

    override fun useLightTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        PreferenceStore.getInstance().putBoolean("prefIsDarkTheme", false)
    }

    override fun useSystemTheme() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The key is removed rather than set, so its absence tells follow-system apart from an
        // explicit light choice.
        PreferenceStore.getInstance().remove("prefIsDarkTheme");
    }
}
