package util

/**
 * Joining texts for messages.
 */
object StringUtils {

    /** The items in order, with the separator between each two. */
    @JvmStatic
    fun separate(items: List<String>, separator: String): String = items.joinToString(separator)
}
