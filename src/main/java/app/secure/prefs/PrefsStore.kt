/*
 * Offers typed, lock-guarded get and put calls over a SharedPreferences that a subclass supplies.
 * Every put sends the value through encodeValue, and the runtime type of the result picks the
 * editor call. Every get sends the fallback through prepareValue and the type through adaptType,
 * reads, then decodes with the original type. Exceptions are caught at each level, so puts fail
 * silently and gets return the fallback.
 */
package app.secure.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.reflect.KClass

abstract class PrefsStore(context: Context, private val fileName: String) {

    private val appContext: Context = context.applicationContext
    /**
     * A single monitor per instance serializes every read, write, remove and clear, so concurrent
     * callers never interleave their edits.
     */
    private val lock = Any()

    abstract fun getPreferences(): SharedPreferences

    protected fun getAppContext(): Context = appContext

    /**
     * Subclass hooks: encodeValue shapes a value before writing, prepareValue shapes the fallback
     * used as the read default, adaptType chooses the stored type, and decodeValue turns the raw
     * read back into the caller's type.
     */
    abstract fun encodeValue(value: Any?): Any?
    abstract fun decodeValue(value: Any?, type: KClass<*>): Any?
    abstract fun prepareValue(value: Any?): Any?
    abstract fun adaptType(type: KClass<*>): KClass<*>

    /**
     * The put calls share one pattern: each holds the lock, writes through putValue, and swallows
     * any exception, so a failed write returns normally.
     */
    fun putString(key: String, value: String) = synchronized(lock) {
        try {
            putValue(getPreferences(), key, value)
        } catch (_: Throwable) {
        }
    }

    /**
     * getPreferences() is called inside the try, so a failure to open the store also yields the
     * fallback. A stored null or a missing key with a null fallback gives null, which the elvis
     * turns into the fallback.
     */
    fun getString(key: String, fallback: String?): String? {
        val type = String::class
        return (try {
            synchronized(lock) {
                getValue(getPreferences(), key, fallback, type)
                    ?: fallback
            }
        } catch (_: Throwable) {
            fallback
        }) as String?
    }

    fun putFloat(key: String, value: Float) = synchronized(lock) {
        try {
            putValue(getPreferences(), key, value)
        } catch (_: Throwable) {
        }
    }

    fun getFloat(key: String, fallback: Float): Float {
        val type = Float::class
        return (try {
            synchronized(lock) {
                getValue(getPreferences(), key, fallback, type)
                    ?: fallback
            }
        } catch (_: Throwable) {
            fallback
        }) as Float
    }

    fun putLong(key: String, value: Long) = synchronized(lock) {
        try {
            putValue(getPreferences(), key, value)
        } catch (_: Throwable) {
        }
    }

    fun getLong(key: String, fallback: Long): Long {
        val type = Long::class
        return (try {
            synchronized(lock) {
                getValue(getPreferences(), key, fallback, type)
                    ?: fallback
            }
        } catch (_: Throwable) {
            fallback
        }) as Long
    }

    fun putBoolean(key: String, value: Boolean) = synchronized(lock) {
        try {
            putValue(getPreferences(), key, value)
        } catch (_: Throwable) {
        }
    }

    fun getBoolean(key: String, fallback: Boolean): Boolean {
        val type = Boolean::class
        return (try {
            synchronized(lock) {
                getValue(getPreferences(), key, fallback, type)
                    ?: fallback
            }
        } catch (_: Throwable) {
            fallback
        }) as Boolean
    }

    fun putInt(key: String, value: Int) = synchronized(lock) {
        try {
            putValue(getPreferences(), key, value)
        } catch (_: Throwable) {
        }
    }

    fun getInt(key: String, fallback: Int): Int {
        val type = Int::class
        return (try {
            synchronized(lock) {
                getValue(getPreferences(), key, fallback, type)
                    ?: fallback
            }
        } catch (_: Throwable) {
            fallback
        }) as Int
    }

    /**
     * remove and clear commit through the edit helper under the same lock as the typed calls.
     */
    fun remove(key: String) = synchronized(lock) {
        try {
            getPreferences().edit {
                remove(key)
            }
        } catch (_: Throwable) {
        }
    }

    fun clear() = synchronized(lock) {
        try {
            getPreferences().edit {
                clear()
            }
        } catch (_: Throwable) {
        }
    }

    // Reads the key as the adapted type; any failure while reading yields the fallback
    private fun getValue(
        preferences: SharedPreferences,
        key: String,
        fallback: Any?,
        type: KClass<*>
    ): Any? {
        return try {
            // The prepared fallback becomes the platform default, so a missing key reads back as
            // the fallback itself whenever the type matches.
            val prepared = prepareValue(fallback)
            val adapted = adaptType(type)
            val raw = when (adapted) {
                String::class -> preferences.getString(key, prepared as? String)
                // If the prepared fallback is not the adapted type, a sentinel default is used
                // instead, for example -1 for an Int, and a missing key then returns that sentinel
                // rather than the fallback.
                Int::class -> preferences.getInt(key, prepared as? Int ?: -1)
                Boolean::class -> preferences.getBoolean(
                    key,
                    prepared as? Boolean ?: false
                )

                Float::class -> preferences.getFloat(
                    key,
                    prepared as? Float ?: -1f
                )

                Long::class -> preferences.getLong(
                    key,
                    prepared as? Long ?: -1L
                )

                else -> preferences.getString(key, null)
            }
            // Decoding receives the caller's type, not the adapted one, so a subclass can store an
            // Int as a String and convert it back here.
            decodeValue(raw, type)
        } catch (_: Throwable) {
            fallback
        }
    }

    private fun putValue(preferences: SharedPreferences, key: String, value: Any?) {
        try {
            val encoded = encodeValue(value)
            // An encoded value of any other type, or null, matches no branch and is not written.
            when {
                encoded is String -> preferences.edit { putString(key, encoded) }
                encoded is Int -> preferences.edit { putInt(key, encoded) }
                encoded is Boolean -> preferences.edit { putBoolean(key, encoded) }
                encoded is Float -> preferences.edit { putFloat(key, encoded) }
                encoded is Long -> preferences.edit { putLong(key, encoded) }
            }
        } catch (_: Throwable) {
        }
    }

}
