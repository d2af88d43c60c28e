/*
 * Returns a hard-coded app version and an empty version suffix. It forwards a username to the
 * crash reporter as the user identifier.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import appstorage.AppPersistentStorage
import app.root.CrashReporter
import javax.inject.Inject

class AppPersistentStorageImpl @Inject constructor() : AppPersistentStorage {
    override fun getAppVersion(): String {
        return "7.3.1.119"
    }

    override fun getVersionSuffix(): String {
        return ""
    }

    override fun setUsername(username: String) {
        // Each call replaces the crash reporter's user identifier with this username.
        CrashReporter.getInstance().setUserIdentifier(username)
    }
}
