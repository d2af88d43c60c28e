/*
 * Base for Rx mappers that turn a framework Result into the app's Result entity. apply casts its
 * input and calls toResultEntity. With no error, the data goes to the subclass's map; otherwise
 * the error is cast to ExtendedMessage and its fields are copied into an ApiError. Subclasses only
 * supply map.
 */
package app.mapper

import result.ApiError
import result.Result as ResultEntity
import com.elrifen.ezreceipts.a_framework.storage.mappers.ResultToEntityResultMapper
import com.elrifen.framework.android.comm.http.Result
import com.elrifen.framework.comm.ErrorMessage
import com.elrifen.framework.comm.ExtendedMessage
import io.reactivex.functions.Function

abstract class ResultMapper : Function<Any?, Any?> {

    override fun apply(o: Any): Any? {
        try {
            return toResultEntity(o as Result)
        } catch (e: ResultToEntityResultMapper.Exception) {
        }
        return null
    }

    /**
     *  Functionality that define's the mapping outside of result types
     *  result expected from the server
     */
    protected abstract fun map(input: Any?): Any?

    open fun toResultEntity(result: Result): ResultEntity? {

        var resultEntity: ResultEntity
        val apiErrorBuilder: ApiError
        // This branch is the only caller of map, so subclasses see data only from error-free
        // results.
        if (result.getError() == null) {
            val data: Any? = map(result.getData())
            resultEntity = ResultEntity(data)
        } else {
            // An error that is not an ExtendedMessage throws ClassCastException here.
            val message = result.getError() as ExtendedMessage
            apiErrorBuilder = ApiError()
            apiErrorBuilder.setCode(message.getCode())
            apiErrorBuilder.setTitle(message.getTitle())
            apiErrorBuilder.setParagraph(message.getParagraph())
            apiErrorBuilder.setAdditionalInfo(message.getAdditionalInfo())
            // The server's error body (its description): the error dialog shows the server's texts.
            apiErrorBuilder.setErrorBody(message.getDescription())
            // Only an ErrorMessage carries a throwable; other errors leave it unset on the
            // ApiError.
            if (result.getError() is ErrorMessage) {
                val errorMessage = result.getError() as ErrorMessage?
                apiErrorBuilder.setThrowable(errorMessage!!.getThrowable())
            }
            resultEntity = ResultEntity(apiErrorBuilder)
        }
        return resultEntity
    }
}
