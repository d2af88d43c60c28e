package Ad

/**
 * Text helpers the mappers call (the Kotlin standard library's string functions).
 */
object q_2 {

    /** The part of the text after the first delimiter, or missing when the text has none. */
    @JvmStatic
    fun L0(text: String, delimiter: String, missing: String): String = text.substringAfter(delimiter, missing)

    /** The text without the prefix, when it starts with it. */
    @JvmStatic
    fun s0(text: String, prefix: CharSequence): String = text.removePrefix(prefix)

    /** The text without the suffix, when it ends with it. */
    @JvmStatic
    fun t0(text: String, suffix: CharSequence): String = text.removeSuffix(suffix)

    /** Whether the text holds the other text (a missing text holds nothing). */
    @JvmStatic
    fun v(text: String?, other: String, ignoreCase: Boolean): Boolean = text?.contains(other, ignoreCase) ?: false
}
