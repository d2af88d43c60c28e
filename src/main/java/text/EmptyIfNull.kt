package text

/**
 * This text, or "" when it is null.
 */
fun String?.emptyIfNull(): String = this ?: ""
