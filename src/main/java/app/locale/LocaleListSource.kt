/*
 * Turns the system default LocaleList into a LocaleItemList and caches it, rebuilding only when
 * LocaleList.getDefault returns a different instance. parseLocale converts a tag to a Locale and
 * logs an error when the tag resolves to undetermined.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import java.util.Locale

class LocaleListSource : LocaleSource {

    /**
     * Guards the two cache fields, which are always read and replaced together so that a cached
     * list is never paired with another list's items.
     */
    private val lock = Any()

    private var cachedLocaleList: LocaleList? = null

    private var cachedLocales: LocaleItemList? = null

    override val locales: LocaleItemList
        get() {
            val inputLocaleList = LocaleList.getDefault()
            synchronized(lock) {
                // The cache is reused only for the very same LocaleList instance
                if (cachedLocales != null && inputLocaleList === cachedLocaleList) {
                    return cachedLocales!!
                }
                val newLocales = ArrayList<LocaleItem>(inputLocaleList.size())
                for(index in 0 until inputLocaleList.size()) {
                    val localItem = LocaleItem(inputLocaleList[index])
                    newLocales.add(localItem)
                }
                val localeItemList = LocaleItemList(newLocales)
                // Both fields are set inside the lock, so the next call that sees this same
                // instance returns this list.
                cachedLocaleList = inputLocaleList
                cachedLocales = localeItemList
                return localeItemList
            }
        }

    override fun parseLocale(languageTag: String): Locale {
        val locale: Locale = Locale.forLanguageTag(languageTag)
        // Example: "en_US" resolves to "und"; the locale is still returned, and only the log
        // records the problem.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                LocaleLogTag.get(),
                "The language tag $languageTag is not well-formed. Locale is resolved to " +
                        "Undetermined. Note that underscore '_' is not a valid subtag delimiter and " +
                        "must be replaced with '-'."
            )
        }
        return locale
    }
}
