package app.moduledata

import android.annotation.SuppressLint
import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import module.cache.SubsystemCache

/**
 * Local storage for module-specific key-value data.
 * All entries are partitioned per subsystem (module).
 *
 * Notes:
 * - Use ITSModuleInfo when you can; use ById variants when you only know the id.
 * - Remove/clear methods and String getters swallow failures; the other methods let them propagate.
 */
class ModuleStorage private constructor(context: Context) {

    /**
     * The application context is kept instead of the caller's, so this process-wide instance never
     * holds on to an Activity; that is why the lint warning is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    private val context: Context = context.applicationContext

    /** Put a String value for the given subsystem (module) info. */
    fun putString(
        moduleInfo: ITSModuleInfo,
        key: String,
        value: String
    ) {
        // If the module lookup returns null, the write is dropped with no error. Exceptions from
        // the lookup or the write reach the caller. Puts do not take the instance lock.
        SubsystemCache.getModuleByInfo(context, moduleInfo)?.putString(key, value)
    }

    /** Put a String value for the given subsystem (module) id. */
    fun putStringById(
        moduleId: String,
        key: String,
        value: String
    ) {
        // Same rules as the info variant, but the module is resolved from the id alone.
        SubsystemCache.getModule(context, moduleId)?.putString(key, value)
    }

    /** Put an Int value for the given subsystem (module) info. */
    fun putInt(
        moduleInfo: ITSModuleInfo,
        key: String,
        value: Int
    ) {
        SubsystemCache.getModuleByInfo(context, moduleInfo)?.putInt(key, value)
    }

    /** Put an Int value for the given subsystem (module) id. */
    fun putIntById(
        moduleId: String,
        key: String,
        value: Int
    ) {
        SubsystemCache.getModule(context, moduleId)?.putInt(key, value)
    }

    /** Put a float value for the given subsystem (module) info. */
    fun putFloat(
        moduleInfo: ITSModuleInfo,
        key: String,
        value: Float
    ) {
        SubsystemCache.getModuleByInfo(context, moduleInfo)?.putFloat(key, value)
    }

    /** Put a float value for the given subsystem (module) id. */
    fun putFloatById(
        moduleId: String,
        key: String,
        value: Float
    ) {
        SubsystemCache.getModule(context, moduleId)?.putFloat(key, value)
    }

    /** Put a long value for the given subsystem (module) info. */
    fun putLong(
        moduleInfo: ITSModuleInfo,
        key: String,
        value: Long
    ) {
        SubsystemCache.getModuleByInfo(context, moduleInfo)?.putLong(key, value)
    }

    /** Put a long value for the given subsystem (module) id. */
    fun putLongById(
        moduleId: String,
        key: String,
        value: Long
    ) {
        SubsystemCache.getModule(context, moduleId)?.putLong(key, value)
    }

    /** Put a Boolean value for the given subsystem (module) info. */
    fun putBoolean(
        moduleInfo: ITSModuleInfo,
        key: String,
        value: Boolean
    ) {
        SubsystemCache.getModuleByInfo(context, moduleInfo)?.putBoolean(key, value)
    }

    /** Put a Boolean value for the given subsystem (module) id. */
    fun putBooleanById(
        moduleId: String,
        key: String,
        value: Boolean
    ) {
        SubsystemCache.getModule(context, moduleId)?.putBoolean(key, value)
    }

    /** Get a String value for the given subsystem (module) info; null if the module is missing or the read fails. */
    fun getString(
        moduleInfo: ITSModuleInfo,
        key: String,
        defaultValue: String?
    ): String? = synchronized(this) {
        // Locks on this instance. Only the String getters and the remove and clear methods share
        // this lock; puts and typed getters run without it. A missing module yields null, not
        // defaultValue, unlike the typed getters.
        try {
            SubsystemCache.getModuleByInfo(context, moduleInfo)
                ?.getString(key, defaultValue)
        } catch (e: Throwable) {
            // Any Throwable, Errors included, becomes null. Callers cannot tell a failed read from
            // a missing module or a stored null.
            null
        }
    }

    /** Get a String value for the given subsystem (module) id; null if the module is missing or the read fails. */
    fun getStringById(
        moduleId: String,
        key: String,
        defaultValue: String?
    ): String? = synchronized(this) {
        // Same lock and null rules as getString, with the module resolved by id.
        try {
            SubsystemCache.getModule(context, moduleId)
                ?.getString(key, defaultValue)
        } catch (e: Throwable) {
            null
        }
    }

    /** Get an Int value for the given subsystem (module) info or default. */
    fun getInt(
        moduleInfo: ITSModuleInfo,
        key: String,
        defaultValue: Int
    ): Int = SubsystemCache.getModuleByInfo(context, moduleInfo)
        ?.getInt(key, defaultValue) ?: defaultValue

    /** Get an Int value for the given subsystem (module) id or default. */
    fun getIntById(
        moduleId: String,
        key: String,
        defaultValue: Int
    ): Int = SubsystemCache.getModule(context, moduleId)
        ?.getInt(key, defaultValue) ?: defaultValue

    /** Get a float value for the given subsystem (module) info or default. */
    fun getFloat(
        moduleInfo: ITSModuleInfo,
        key: String,
        defaultValue: Float
    ): Float = SubsystemCache.getModuleByInfo(context, moduleInfo)
        ?.getFloat(key, defaultValue) ?: defaultValue

    /** Get a float value for the given subsystem (module) id or default. */
    fun getFloatById(
        moduleId: String,
        key: String,
        defaultValue: Float
    ): Float = SubsystemCache.getModule(context, moduleId)
        ?.getFloat(key, defaultValue) ?: defaultValue

    /** Get a long value for the given subsystem (module) info or default. */
    fun getLong(
        moduleInfo: ITSModuleInfo,
        key: String,
        defaultValue: Long
    ): Long = SubsystemCache.getModuleByInfo(context, moduleInfo)
        ?.getLong(key, defaultValue) ?: defaultValue

    /** Get a long value for the given subsystem (module) id or default. */
    fun getLongById(
        moduleId: String,
        key: String,
        defaultValue: Long
    ): Long = SubsystemCache.getModule(context, moduleId)
        ?.getLong(key, defaultValue) ?: defaultValue

    /** Get a Boolean value for the given subsystem (module) info or default. */
    fun getBoolean(
        moduleInfo: ITSModuleInfo,
        key: String,
        defaultValue: Boolean
    ): Boolean = SubsystemCache.getModuleByInfo(context, moduleInfo)
        ?.getBoolean(key, defaultValue) ?: defaultValue

    /** Get a Boolean value for the given subsystem (module) id or default. */
    fun getBooleanById(
        moduleId: String,
        key: String,
        defaultValue: Boolean
    ): Boolean = SubsystemCache.getModule(context, moduleId)
        ?.getBoolean(key, defaultValue) ?: defaultValue

    /** Remove a key from the given subsystem (module) info. */
    fun removeKey(
        moduleInfo: ITSModuleInfo,
        key: String
    ) {
        // The catch sits outside the lock. The monitor is released when an exception leaves the
        // block, so a failure is neither thrown nor leaves the lock held.
        try {
            synchronized(this) {
                SubsystemCache.getModuleByInfo(context, moduleInfo)?.remove(key)
            }
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }

    /** Remove a key from the given subsystem (module) id. */
    fun removeKeyById(
        moduleId: String,
        key: String
    ) {
        try {
            synchronized(this) {
                SubsystemCache.getModule(context, moduleId)?.remove(key)
            }
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }

    /** Clear the entire subsystem (module) identified by the given id. */
    fun clearModule(
        moduleId: String
    ) {
        try {
            synchronized(this) {
                // Drops the module's whole partition by id; no context or key is needed.
                SubsystemCache.removeModule(moduleId)
            }
        } catch (e: Throwable) {
            // Failures are ignored.
        }
    }

    companion object {
        /**
         * Volatile, so the unlocked read in obtain sees a fully built instance published by
         * another thread.
         */
        @Volatile
        private var instance: ModuleStorage? = null

        /** Returns the shared instance, creating it on first use. */
        @JvmStatic
        fun getInstance(context: Context): ModuleStorage {
            // Once the instance exists, callers return here without taking the lock.
            if (instance != null) return instance!!
            return synchronized(this) {
                // Checked again under the lock so two threads that both passed the first check
                // create only one instance. The context passed on later calls is ignored.
                if (instance == null) instance = ModuleStorage(context)
                instance!!
            }
        }
    }
}
