/*
 * Wraps the app's default SharedPreferences in a lazily created singleton with typed getters and
 * setters. The preferences object is loaded once in the companion's init block and shared by every
 * instance, and each read goes straight to it. Writes build an editor, set one value and pass it
 * to commit, which saves synchronously and throws when the save is rejected. Several methods catch
 * one specific exception type and return a fixed fallback instead.
 */
package app.phone

import android.content.SharedPreferences
import com.elrifen.ezreceipts.EzReceiptsApp
import com.elrifen.ezreceipts.a_framework.util.`PreferencesManager$NullPointerException`
import android.preference.PreferenceManager

class PreferenceStore private constructor() {

    /**
     * Returns false when the key is absent, and also when the caught exception occurs.
     */
    fun getBoolean(key: String?): Boolean {
        var retVal = false
        try {
            retVal = prefs.getBoolean(key, false)
        } catch (e: `PreferencesManager$NullPointerException`) {
        }

        return retVal
    }

    fun getBooleanDefault(key: String?, defaultValue: Boolean): Boolean {
        try {
            return prefs.getBoolean(key, defaultValue)
        } catch (e: `PreferencesManager$NullPointerException`) {
            return false
        }

    }

    /**
     * The caller must commit or apply the returned editor for its changes to be saved; null comes
     * back only on the caught exception.
     */
    fun edit(): SharedPreferences.Editor? {
        try {
            return prefs.edit()
        } catch (e: `PreferencesManager$NullPointerException`) {
            return null
        }

    }

    /**
     * Returns def when the key is absent but 0 when the caught exception occurs.
     */
    fun getInt(key: String, def: Int): Int {
        try {
            return prefs.getInt(key, def)
        } catch (e: `PreferencesManager$NullPointerException`) {
            return 0
        }

    }

    /**
     * A missing key yields -1, while the caught exception yields 0.
     */
    fun getLong(key: String?): Long {
        try {
            return prefs.getLong(key, -1)
        } catch (e: `PreferencesManager$NullPointerException`) {
            return 0
        }

    }

    fun getString(key: String?): String? {
        var retVal: String? = null
        try {
            retVal = prefs.getString(key, null)
        } catch (e: `PreferencesManager$NullPointerException`) {
        }

        return retVal
    }

    fun getStringDefault(key: String?, defValue: String?): String? {
        try {
            return prefs.getString(key, defValue)
        } catch (e: `PreferencesManager$NullPointerException`) {
            return null
        }

    }

    /**
     * Declared as an operator so callers can write key in store.
     */
    operator fun contains(key: String?): Boolean {
        try {
            return prefs.contains(key)
        } catch (e: `PreferencesManager$NullPointerException`) {
            return false
        }

    }

    fun putBoolean(key: String?, value: Boolean) {
        try {
            val editor = prefs.edit()
            editor.putBoolean(key, value)
            commit(editor)
        } catch (e: `PreferencesManager$NullPointerException`) {
        }

    }

    /**
     * No try block here, so any failure from edit or commit, including the RuntimeException for a
     * rejected save, reaches the caller.
     */
    fun putInt(key: String, value: Int) {
        val editor = prefs.edit()
        editor.putInt(key, value)
        commit(editor)
    }

    fun putLong(key: String?, value: Long) {
        try {
            val editor = prefs.edit()
            editor.putLong(key, value)
            commit(editor)
        } catch (e: `PreferencesManager$NullPointerException`) {
        }

    }

    fun putString(key: String?, value: String?) {
        val editor = prefs.edit()
        editor.putString(key, value)
        commit(editor)
    }

    fun remove(key: String?) {
        val editor = prefs.edit()
        editor.remove(key)
        commit(editor)
    }

    companion object {
        private var instance: PreferenceStore? = null
        private lateinit var prefs: SharedPreferences

        /**
         * Runs once when the companion is initialized; if the caught exception occurs, prefs stays
         * unset and later reads of the lateinit property throw
         * UninitializedPropertyAccessException.
         */
        init {
            try {
                prefs = PreferenceManager.getDefaultSharedPreferences(EzReceiptsApp.getInstance().applicationContext)
            } catch (e: `PreferencesManager$NullPointerException`) {
            }

        }

        // Writes synchronously; a rejected write is raised as an error.
        fun commit(editor: SharedPreferences.Editor) {
            // The RuntimeException is not the caught type, so it escapes to the caller even from
            // putBoolean and putLong.
            try {
                if (!editor.commit()) {
                    throw RuntimeException()
                }
            } catch (e: `PreferencesManager$NullPointerException`) {
            }

        }

        @JvmStatic
        fun getInstance(): PreferenceStore {
            // Creates the instance on the first call and hands back the same one afterwards.
            if (instance == null) {
                instance = PreferenceStore()
            }

            return instance!!
        }

        /**
         *
         * @return the singleton instance of PreferenceStore, or null
         * if obtaining it fails.
         */
        @JvmStatic
        fun peekInstance(): PreferenceStore? {
            try {
                return getInstance()
            } catch (e: `PreferencesManager$NullPointerException`) {

            }

            return null
        }
    }

}
