package com.elrifen.ezreceipts

import app.di.AppInjector
import app.phone.PreferenceStore
import repository.CfmsSettingsRepository

/**
 * Cleans up data that an older version of the app left behind. cleanup compares the version code
 * stored at the last start ("lastAppVersionCode") with this build's: after an upgrade it runs
 * cleanupForVersion with the old code, then stores the current one. On the first start nothing is
 * stored yet (-1): there is no old data, so only the current code is stored.
 */
open class BasePersistedDataCleaner {

    /**
     * Taken from the app scope when a cleanup step uses it.
     */
    protected val cfmsSettingsRepository: CfmsSettingsRepository
        get() = AppInjector.tryGetInstance().getInstance(CfmsSettingsRepository::class.java)

    fun cleanup(lastAppVersionCode: Int) {
        val currentVersionCode = EzReceiptsApp.getInstance().versionCode
        if (lastAppVersionCode != -1 && lastAppVersionCode < currentVersionCode) {
            cleanupForVersion(lastAppVersionCode)
        }
        if (lastAppVersionCode != currentVersionCode) {
            PreferenceStore.getInstance().putInt("lastAppVersionCode", currentVersionCode)
        }
    }

    /**
     * Steps for data written by versions up to cleanupForVersion; subclasses add theirs.
     */
    open fun cleanupForVersion(cleanupForVersion: Int) {
    }
}
