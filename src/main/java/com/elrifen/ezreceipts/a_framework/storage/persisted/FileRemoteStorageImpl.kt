/*
 * Downloads a file from a URL and turns the response into a result object. On success the result
 * holds the body's bytes and the content type; on failure it holds an API error. A PDF content
 * type selects the PDF download endpoint, and any other type selects the generic one. Both
 * pipelines then apply the same steps: run on IO, map the HTTP response, turn errors into results,
 * then read the body or copy the error. When the network check fails, no request is made and a
 * fixed error result is returned.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.FileUploadEntity
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import com.elrifen.framework.comm.ErrorMessage
import com.elrifen.framework.comm.ExtendedMessage
import filestorage.FileRemoteStorage
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import okhttp3.ResponseBody
import app.phone.DateFormatter
import io.reactivex.Single
import result.ApiError
import result.Result
import org.apache.commons.io.IOUtils
import io.reactivex.functions.Function

class FileRemoteStorageImpl : FileRemoteStorage {
    @Inject
    lateinit var apiEndpointProvider: ApiEndpointProvider

    /**
     * The emitted Result wraps either a FileUploadEntity or an ApiError.
     */
    override fun getFile(url: String, contentType: String): Single<Result> {
        if (DateFormatter.isNetworkAvailable()) {
            // The match is exact and case-sensitive: "application/PDF" or a value with parameters
            // takes the generic download path.
            return if (contentType == "application/pdf") {
                // onErrorReturn comes after DefaultResponseErrorMapper, so the final map always
                // receives a framework Result and never a stream error.
                apiEndpointProvider.fileApi().downloadPdf(url)
                    .subscribeOn(Schedulers.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(Function { responseResult ->
                        try {
                            // No error means the data is expected to be a ResponseBody, which is
                            // read fully into memory here.
                            if ((responseResult as com.elrifen.framework.android.comm.http.Result).getError() == null) {
                                return@Function Result(FileUploadEntity(IOUtils.toByteArray((responseResult.getData() as ResponseBody).byteStream()), contentType))
                            } else {
                                // The companion helper calls the private builder on this instance.
                                return@Function buildErrorResultSafely(this@FileRemoteStorageImpl, responseResult)
                            }
                        } catch (ignored: GetFile1GuardException) {
                        }
                        null
                    })
            } else {
                // Same steps as the PDF branch, against the generic download endpoint.
                apiEndpointProvider.fileApi().downloadFile(url)
                    .subscribeOn(Schedulers.io())
                    .map(DefaultResponseErrorMapper())
                    .onErrorReturn(ThrowableToResultMapper())
                    .map(Function { responseResult ->
                        try {
                            if ((responseResult as com.elrifen.framework.android.comm.http.Result).getError() == null) {
                                return@Function Result(FileUploadEntity(IOUtils.toByteArray((responseResult.getData() as ResponseBody).byteStream()), contentType))
                            } else {
                                return@Function buildErrorResultSafely(this@FileRemoteStorageImpl, responseResult)
                            }
                        } catch (ignored: GetFile2GuardException) {
                        }
                        null
                    })
            }
        }
        // Offline: report error code -2 without calling the server
        return Single.just(Result(ApiError(-2)))
    }

    /**
     * Copies code, title, paragraph and extra info from the response error into a new ApiError.
     * The error must be an ExtendedMessage, or the casts throw.
     */
    private fun buildErrorResult(responseResult: com.elrifen.framework.android.comm.http.Result): Result {
        val error = ApiError()
        error.setCode((responseResult.getError() as ExtendedMessage).getCode())
        error.setTitle((responseResult.getError() as ExtendedMessage).getTitle())
        error.setParagraph((responseResult.getError() as ExtendedMessage).getParagraph())
        error.setAdditionalInfo((responseResult.getError() as ExtendedMessage).getAdditionalInfo())
        // Only ErrorMessage errors carry a throwable, so other ExtendedMessage kinds leave it
        // unset.
        if ((responseResult.getError() as ExtendedMessage) is ErrorMessage) {
            val errorMessage = (responseResult.getError() as ExtendedMessage) as ErrorMessage
            error.setThrowable(errorMessage.throwable)
        }
        return Result(error)
    }

    private class GetFile1GuardException : RuntimeException()
    private class GetFile2GuardException : RuntimeException()
    private class GuardException : RuntimeException()

    companion object {
        /**
         * Takes the storage instance explicitly because it lives in the companion and calls an
         * instance method.
         */
        private fun buildErrorResultSafely(storage: FileRemoteStorageImpl, response: com.elrifen.framework.android.comm.http.Result): Result? {
            try {
                return storage.buildErrorResult(response)
            } catch (ignored: GuardException) {
            }
            return null
        }
    }
}
