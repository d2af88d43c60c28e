package com.elrifen.ezreceipts.a_framework.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.elrifen.ezreceipts.EzReceiptsApp;

/**
 * The app's own key-value file (its SharedPreferences "ClaimFileStore"): strings kept under string
 * keys, as the storages that use it read and write them.
 */
public final class ClaimFileStore {
    private static ClaimFileStore instance;

    private final SharedPreferences preferences;

    private ClaimFileStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized ClaimFileStore getInstance() {
        if (instance == null) {
            instance = new ClaimFileStore(EzReceiptsApp.getInstance().getSharedPreferences("ClaimFileStore", Context.MODE_PRIVATE));
        }
        return instance;
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
