package text

/**
 * Text helpers for values sent to the server.
 */
object StringHelper {

    /**
     * The text without surrounding blanks, or "" when it is null.
     */
    @JvmStatic
    fun normalize(text: String?): String = text?.trim() ?: ""
}
