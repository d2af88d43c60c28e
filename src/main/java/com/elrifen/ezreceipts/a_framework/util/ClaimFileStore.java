package com.elrifen.ezreceipts.a_framework.util;

import android.content.SharedPreferences;

import app.phone.EncryptedPreferences;

/**
 * The encrypted key-value store of the login's saved state (saved username, fingerprint token) and
 * of the pick-and-process claim filters: the app's encrypted preferences, under the name these
 * storages use.
 */
public final class ClaimFileStore {
    private static final ClaimFileStore INSTANCE = new ClaimFileStore();

    private ClaimFileStore() {
    }

    public static ClaimFileStore getInstance() {
        return INSTANCE;
    }

    private static EncryptedPreferences store() {
        return EncryptedPreferences.getInstance();
    }

    public boolean contains(String key) {
        return store().contains(key);
    }

    public String getString(String key) {
        return store().getString(key);
    }

    public String getString(String key, String defaultValue) {
        return store().getStringOrDefault(key, defaultValue);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return store().getStringOrDefault(key, defaultValue);
    }

    public void putString(String key, String value) {
        store().putString(key, value);
    }

    public SharedPreferences.Editor edit() {
        return store().edit();
    }

    public void commitEditor(SharedPreferences.Editor editor) {
        store().commitEditor(editor);
    }
}
