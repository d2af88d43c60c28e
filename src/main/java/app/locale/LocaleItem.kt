/*
 * Keeps a Locale and derives its language tag on each read, so separately built items are equal
 * and hash alike whenever their locales give the same tag.
 */
package app.locale

import java.util.Locale

/**
 * Wraps a [Locale]; equality, hashing and [toString] use its language tag.
 */
class LocaleItem(val locale: Locale) {

    val languageTag: String
        get() = locale.toLanguageTag()

    /**
     * A malformed tag produces an item, not an exception, because parsing is left to
     * Locale.forLanguageTag.
     */
    constructor(languageTag: String) : this(Locale.forLanguageTag(languageTag))

    override fun equals(other: Any?): Boolean {
        if (other == null){
            return false
        }
        if (other !is LocaleItem){
            return false
        }
        if (this === other){
            return true
        }
        return languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String = languageTag

    companion object
}
