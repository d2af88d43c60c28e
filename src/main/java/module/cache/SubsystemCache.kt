/*
 * Keeps one encrypted preferences store per name in a process-wide map, building it on first
 * request and reusing it afterwards. Lookups by plain name and by module info share that map, and
 * removal clears a store before dropping it.
 */
package module.cache

import android.content.Context
import app.secure.prefs.EncryptedPrefs
import app.secure.prefs.PrefsStore
import com.ts.coresdk.ITSModuleInfo

object SubsystemCache {
    /**
     * Keyed by file name, and holds only stores whose construction succeeded.
     */
    private val modules = mutableMapOf<String, PrefsStore>()

    private fun createModule(context: Context, prefsName: String): PrefsStore? {
        try {
            modules[prefsName] = EncryptedPrefs(
                context = context,
                fileName = prefsName,
            )
        } catch (e: Throwable) {
            // Nothing is stored on failure, so the next request tries construction again.
            return null
        }
        return modules[prefsName]
    }

    private fun createModuleFromInfo(context: Context, module: ITSModuleInfo): PrefsStore? {
        try {
            modules[module.subSystemName()] = EncryptedPrefs(
                context = context,
                fileName = module.subSystemName(),
            )
        } catch (e: Throwable) {
            return null
        }
        return modules[module.subSystemName()]
    }

    fun getModule(context: Context, prefsName: String): PrefsStore? {
        return if (modules.containsKey(prefsName)) {
            modules[prefsName]
        } else {
            createModule(context, prefsName)
        }
    }

    fun getModuleByInfo(context: Context, module: ITSModuleInfo): PrefsStore? {
        // A module whose subSystemName equals an earlier prefsName gets that same store instance.
        return if (modules.containsKey(module.subSystemName())) {
            modules[module.subSystemName()]
        } else {
            createModuleFromInfo(context, module)
        }
    }

    fun removeModule(prefsName: String) {
        if (modules.containsKey(prefsName)) {
            // Calls clear on the store before dropping its entry, and names not in the map are
            // ignored.
            modules[prefsName]?.clear()
            modules.remove(prefsName)
        }
    }
}
