package com.elrifen.ezreceipts.a_framework.util

/**
 * The encrypted key-value store of the login's saved state (saved username, fingerprint token):
 * the app's encrypted preferences, whose manager this package names (EncryptedPreferencesManager).
 */
typealias ClaimFileStore = app.phone.EncryptedPreferences
