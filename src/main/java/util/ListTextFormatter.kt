package util

/**
 * Joins texts for a sentence: "a", "a and b", "a, b and c".
 */
object ListTextFormatter {
    @JvmStatic
    fun join(items: List<String>): String = when (items.size) {
        0 -> ""
        1 -> items[0]
        else -> items.dropLast(1).joinToString(", ") + " and " + items.last()
    }
}
