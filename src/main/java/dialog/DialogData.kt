package dialog

import java.io.Serializable

/**
 * The title and message of a dialog to show, with the status code that led to it (0 when none).
 */
class DialogData @JvmOverloads constructor(
    titleRes: String? = null,
    messageRes: String?,
    debugStatusCode: Int = 0
) : Serializable {
    val title: String? = titleRes
    val message: String? = messageRes
    val code: Int = debugStatusCode

    fun title(): String? = title

    fun message(): String? = message

    fun code(): Int = code

    // loginpres: the login screen shows an error with a title as a dialog, otherwise inline.
    fun shouldShowDialog(): Boolean = !title.isNullOrEmpty()
}
