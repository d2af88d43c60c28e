/*
 * Turns an ApiError into DialogData by checking its parts in a fixed order: an auth result or
 * error body first, then a thrown exception, then the status code last, which subclasses map.
 */
package dto.translate

import dialog.DialogData
import errors.ErrorTranslator
import result.ApiError

abstract class ErrorMapper : ErrorTranslator {
    /**
     * Each branch asserts a non-null result, so a mapper that returns null throws
     * NullPointerException instead of yielding no dialog.
     */
    override fun map(error: ApiError): DialogData {
        return if (error.authResultError != null || error.errorBody != null) {
            defaultMap(error)!!
        } else if (error.throwable != null) {
            mapException(error.throwable)!!
        } else {
            mapStatusCode(error.code)!!
        }
    }

    protected abstract fun mapStatusCode(statusCode: Int): DialogData?

    protected abstract fun mapException(exception: Throwable): DialogData?
}
