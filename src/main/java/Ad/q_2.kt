package Ad

/**
 * Text helpers the mappers call (the Kotlin standard library's string functions).
 */
object q_2 {

    /** The part of the text after the first delimiter, or missing when the text has none. */
    @JvmStatic
    fun L0(text: String, delimiter: String, missing: String): String = text.substringAfter(delimiter, missing)
}
