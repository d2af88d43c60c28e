/*
 * Implements the ClaimsAi remote calls: uploading a receipt file, reading a task's status and
 * posting feedback. Each public method first checks DateFormatter.isNetworkAvailable(). When that
 * is false, the method returns Single.just(Result(ApiError(-2))) without reading
 * apiEndpointProvider. Otherwise it builds a call on apiEndpointProvider.claimsAiApi() and passes
 * it through DefaultResponseErrorMapper, then through onErrorReturn with ThrowableToResultMapper,
 * then through a mapper for that endpoint. An upload first goes through ReceiptUploadMapper, which
 * makes a plain copy of the stored file with downloadFileSafely before it sends the request.
 */
package com.elrifen.ezreceipts.a_framework.storage.persisted

import app.net.api.ApiEndpointProvider
import claimsai.ClaimsAiRemoteStorage
import com.elrifen.d_entity.bean.SendFeedbackEntity
import com.elrifen.ezreceipts.StringIds
import com.elrifen.ezreceipts.comm.EncryptableFileSource
import com.elrifen.ezreceipts.comm.net.http.request.PathEncoder
import com.elrifen.ezreceipts.comm.net.http.request.WageHttpRequest
import com.elrifen.framework.android.comm.http.DefaultResponseErrorMapper
import com.elrifen.framework.android.comm.http.ThrowableToResultMapper
import app.dto.ValuesDTO as ClaimValues
import app.dto.FeedbackDTO as Feedback
import app.imagefiles.ImageFiles as FileNameUtil
import files.FileUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import app.mapper.ClaimStatusMapper
import mapper.FeedbackResultMapper
import app.mapper.QuotedStringMapper
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.phone.DateFormatter
import io.reactivex.Single
import io.reactivex.SingleSource
import result.ApiError
import result.Result
import io.reactivex.functions.Function

class ClaimsAiRemoteStorageImpl : ClaimsAiRemoteStorage {
    /**
     * Must be injected before any call made while the network check passes, because reading a
     * lateinit property before it is set throws. The offline branches never read it.
     */
    @Inject lateinit var apiEndpointProvider: ApiEndpointProvider

    companion object

    // Copies the stored file, read through EncryptableFileSource, into a plain file that can be uploaded.
    @Throws(FileNotFoundException::class)
    private fun downloadFileSafely(encryptedFileName: String): File {
        // The plain copy is named from FileNameUtil.stripEncSuffix(encryptedFileName), while the
        // reader still opens the original name.
        val containedFileName: String = FileNameUtil.stripEncSuffix(encryptedFileName)
        val fileToOpen: File = FileUtil.createFile(containedFileName)
        val reader: EncryptableFileSource = EncryptableFileSource(encryptedFileName, true)
        val inputStream: InputStream = reader.inputStream
        val outputStream: OutputStream = FileOutputStream(fileToOpen)
        FileUtil.copyStream(inputStream, outputStream, true, true)
        return fileToOpen
    }

    override fun processReceipt(
        benefitTypeId: Int,
        userName: String,
        submissionToken: String,
        filePath: String,
    ): Single<Any> {
        return if (DateFormatter.isNetworkAvailable()) {
            // subscribeOn(Schedulers.io()) makes the subscription, and so the file copy inside
            // ReceiptUploadMapper, start on an io thread rather than on the caller's thread.
            Single.just(filePath)
                .subscribeOn(Schedulers.io())
                .flatMap(ReceiptUploadMapper(this, filePath, benefitTypeId, userName, submissionToken))
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

    override fun fetchTaskStatus(userName: String, taskId: String, submissionToken: String): Single<Any> {
        return if (DateFormatter.isNetworkAvailable()) {
            // The encoded user name is the first format argument and the encoded task id is the
            // second, so the template's placeholders must take them in that order.
            val urlFormat = WageHttpRequest.getUrlTemplate(StringIds.CLAIMS_AI_TASK_STATUS_URL)
            val encodedUsername = PathEncoder.encodePathSegment(userName)
            val encodedTaskId = PathEncoder.encodePathSegment(taskId)
            val url = String.format(urlFormat, encodedUsername, encodedTaskId)
            val taskStatusObservable = apiEndpointProvider.claimsAiApi().getTaskStatus(submissionToken, url)
            // onErrorReturn comes after DefaultResponseErrorMapper, so errors thrown there also
            // become values. Errors thrown inside ClaimStatusMapper are not caught and still reach
            // the subscriber.
            taskStatusObservable.map(DefaultResponseErrorMapper()).onErrorReturn(ThrowableToResultMapper()).map(ClaimStatusMapper())
        } else {
            Single.just(Result(ApiError(-2)))
        }
    }

    override fun sendFeedback(sendFeedbackEntity: SendFeedbackEntity): Single<Any>{
        return if (DateFormatter.isNetworkAvailable()) {
            val api = apiEndpointProvider.claimsAiApi()
            // ValuesDTO is filled by position, so the argument order must match its constructor.
            // Both ids are sent as strings, and the last field is always the literal "True".
            val observable = api.postFeedback(feedback = Feedback(ClaimValues(
                sendFeedbackEntity.satisfactionRate,
                sendFeedbackEntity.feedback,
                sendFeedbackEntity.eeId.toString(),
                sendFeedbackEntity.device,
                sendFeedbackEntity.osVersion,
                sendFeedbackEntity.claimId,
                sendFeedbackEntity.erId.toString(),
                "True"
                ))
            )
            observable.map(DefaultResponseErrorMapper()).onErrorReturn(ThrowableToResultMapper()).map(FeedbackResultMapper())
        } else
            Single.just(Result(ApiError(-2)))
    }

    // Copies the receipt file locally and uploads it as multipart form data.
    private class ReceiptUploadMapper internal constructor(
        private val impl: ClaimsAiRemoteStorageImpl,
        private val filePath: String,
        private val benefitTypeID: Int,
        private val employeeUsername: String,
        private val userToken: String,
    ) : Function<String, SingleSource<Any>> {
        @Throws(FileNotFoundException::class)
        override fun apply(it: String): SingleSource<Any> {
            // The emitted value is not read, and the file comes from the filePath captured at
            // construction. An exception from downloadFileSafely makes the Single fail instead of
            // becoming a Result, because it is thrown before the upload chain and its
            // onErrorReturn exist.
            val fileToUpload: File = impl.downloadFileSafely(filePath)
            val mediaType = if (FileNameUtil.hasSuffix(fileToUpload.name, "pdf")) {
                "application/pdf"
            } else {
                "image/*"
            }
            // For benefitTypeID 7 this gives {"BenefitTypeId": 7}. toRequestBody() is called
            // without a media type, so this part carries no content type.
            val json = "{\"BenefitTypeId\": $benefitTypeID}"
            val benefitNameRB: RequestBody = json.toRequestBody()
            val imageBody: RequestBody = fileToUpload.asRequestBody(mediaType.toMediaTypeOrNull())
            // The server receives the copied file under the form field "ReceiptImage", with the
            // copy's file name.
            val filePart = MultipartBody.Part.createFormData("ReceiptImage", fileToUpload.name, imageBody)
            val urlFormat = WageHttpRequest.getUrlTemplate(StringIds.CLAIMS_AI_UPLOAD_RECEIPT_URL)
            val encodedUsername = PathEncoder.encodePathSegment(employeeUsername)
            val url = String.format(urlFormat, encodedUsername)
            val uploadObservable = impl.apiEndpointProvider.claimsAiApi().uploadReceipt(userToken, url, benefitNameRB, filePart)
            return uploadObservable.map(DefaultResponseErrorMapper()).onErrorReturn(ThrowableToResultMapper()).map(QuotedStringMapper())
        }
    }
}
