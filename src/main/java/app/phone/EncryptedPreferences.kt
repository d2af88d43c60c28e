/*
 * Keeps string settings in an encrypted SharedPreferences file behind a lazily created singleton.
 * Reads go straight to the store. putString and remove each commit one change through
 * commitEditor, which throws when the commit reports failure. Callers that group several changes
 * take edit() and hand the editor to commitEditor themselves.
 */
package app.phone

import android.annotation.SuppressLint
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.elrifen.ezreceipts.EzReceiptsApp

class EncryptedPreferences private constructor() {
    private var preferences: SharedPreferences

    init {
        val mainKey = MasterKey.Builder(EzReceiptsApp.getInstance().applicationContext)
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                .build()

        // Keys use deterministic AES256_SIV, so lookups by key name still work; values use
        // randomized AES256_GCM.
        preferences = EncryptedSharedPreferences.create(
                EzReceiptsApp.getInstance().applicationContext,
                "com.elrifen.ezreceipts_prefs",
                mainKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM)
    }

    @SuppressLint("ApplySharedPref")
    fun commitEditor(editor: SharedPreferences.Editor) {
        // commit blocks until the write is done and returns false on failure, which is turned into
        // an exception so a lost write is not silently ignored.
        if (!editor.commit()) {
            throw RuntimeException()
        }
    }

    fun getString(key: String): String? {
        return preferences.getString(key, null)
    }

    fun getStringOrDefault(key: String?, defaultValue: String?): String? {
        return preferences.getString(key, defaultValue)
    }

    fun contains(key: String?): Boolean {
        return preferences.contains(key)
    }

    fun putString(key: String?, value: String?) {
        commitEditor(preferences.edit().putString(key, value))
    }

    /** An editor of the store; its changes are kept by commitEditor. */
    fun edit(): SharedPreferences.Editor = preferences.edit()

    fun remove(key: String?) {
        commitEditor(preferences.edit().remove(key))
    }

    companion object {
        private var instance: EncryptedPreferences? = null

        @JvmStatic
        fun getInstance(): EncryptedPreferences {
            if (instance == null) {
                instance = EncryptedPreferences()
            }

            return instance!!
        }
    }
}
