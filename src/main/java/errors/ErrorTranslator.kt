package errors

import dialog.DialogData
import result.ApiError

/**
 * Turns the error of a failed request into the dialog the screen shows.
 */
interface ErrorTranslator {
    fun map(error: ApiError): DialogData?

    /** Null when there is no error. */
    fun translate(error: ApiError?): DialogData? = error?.let { map(it) }

    /** The dialog made of the server's own texts for this error. */
    fun defaultMap(error: ApiError): DialogData? =
        DialogData(error.title, error.message ?: error.paragraph, error.code)

    // settings
    companion object {
        /** The name of the default translator's binding (the unnamed one, as @Named with no value). */
        const val DEFAULT = ""
    }
}
