/*
 * Fetches the file for a health care card receipt from the receipts API and always wraps the
 * outcome in a result.Result. When DateFormatter.isNetworkAvailable() is false it returns
 * ApiError(-2) at once, with no request. Otherwise the reply passes through
 * DefaultResponseErrorMapper and ThrowableToResultMapper. A success becomes a FileUploadEntity
 * holding the body bytes and content type. A failure is copied into an ApiError by toResult,
 * called through toResultSafe. Any error still raised after that is turned into
 * Result(ApiError(throwable)) by the last onErrorReturn.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import com.elrifen.d_entity.bean.FileUploadEntity
import com.elrifen.d_entity.bean.HealthCareCardReceiptEntity
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.Result as HttpResult
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import com.elrifen.framework.comm.ErrorMessage
import com.elrifen.framework.comm.ExtendedMessage
import javax.inject.Inject
import okhttp3.ResponseBody
import app.phone.DateFormatter
import io.reactivex.Single
import requests.ResponseLoader
import schedulers.SchedulerProvider

class HealthCareCardReceiptsRemoteStorageImpl: ResponseLoader {

  @Inject
  lateinit var apiEndpointProvider: ApiEndpointProvider

  override fun fetch(entity: HealthCareCardReceiptEntity, url: String): Single<result.Result>  {
    if (DateFormatter.isNetworkAvailable()) {
      return apiEndpointProvider.receiptsApi().receipts(
          entity.benefitTypeId, entity.transactionType, entity.transactionId,
          entity.subTransactionType, entity.parentTransactionId, url)
          .subscribeOn(SchedulerProvider.scheduler())
          .map(DefaultResponseErrorMapper())
          .onErrorReturn(ThrowableToResultMapper())
          .flatMap({
            // After the two mappers, stream errors have already been folded into an HttpResult, so
            // isSuccess alone picks the branch.
            r -> val response = r as HttpResult
            try {
              if (response.isSuccess) {
                val mediaType = (response.data as ResponseBody).contentType()
                // bytes() reads the whole body into memory. The media type string is null when the
                // response carries no content type.
                Single.just(result.Result(FileUploadEntity((response.data as ResponseBody).bytes(),
                    mediaType?.toString())))
              } else {
                Single.just<result.Result>(toResultSafe(this, response))
              }

            } catch (e: GetReceiptsWithStatusIdIOException) {
              null
            }
          }).onErrorReturn({ it ->
            try {
              result.Result(result.ApiError(it))
            } catch (e: Exception) {
              null
            }
          })
    } else {
      return Single.just<result.Result>(result.Result(result.ApiError(-2)))
    }
  }

  private class GetReceiptsWithStatusIdIOException : RuntimeException()
  private class Exception : RuntimeException()

  companion object {
    /**
     * Delegates to toResult and yields null only when the private Exception class is thrown. Any
     * other throwable reaches the later onErrorReturn instead.
     */
    private fun toResultSafe(impl: HealthCareCardReceiptsRemoteStorageImpl, response: HttpResult?): result.Result? {
      return try {
        impl.toResult(response)
      } catch (e: Exception) {
        null
      }

    }


  }

  /**
   * Copies code, title, paragraph and additional info from the response's ExtendedMessage into a
   * fresh ApiError. The throwable is copied only when the message is an ErrorMessage. The response
   * must be non-null and its error an ExtendedMessage, or the !! or the cast throws.
   */
  private fun toResult(response: HttpResult?): result.Result {
    val error = result.ApiError()
    val message = response!!.error as ExtendedMessage
    error.code = message.code
    error.title = message.title
    error.paragraph = message.paragraph
    error.additionalInfo = message.additionalInfo
    if (message is ErrorMessage) {
      error.throwable = message.throwable
    }
    return result.Result(error)
  }

}
