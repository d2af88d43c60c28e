/*
 * Downloads a batch of health care card receipts and saves each one into import storage as a
 * receipt PDF or image, on the background scheduler. receipts() starts an import when subscribed,
 * fetches every entity from the remote loader and passes each successful payload through
 * ReceiptResultMapper into createReceiptSafely and createReceipt. Failures are turned into error
 * Results by ErrorResultMapper, so one bad receipt never ends the stream.
 */
package com.elrifen.b_adapter.repository.claims_and_activity

import app.repository.HealthCareCardReceiptsRepository
import com.elrifen.d_entity.bean.FileUploadEntity as FileEntity
import com.elrifen.d_entity.bean.HealthCareCardReceiptEntity
import io.reactivex.disposables.Disposable
import importdata.DataType
import io.reactivex.functions.Function
import io.reactivex.functions.Consumer
import importdata.ImportDataStorage
import io.reactivex.Observable
import io.reactivex.MaybeSource
import requests.ResponseLoader as HealthCareCardReceiptsRemoteStorage
import result.ApiError as Error
import result.Result
import schedulers.SchedulerProvider
import java.io.IOException
import javax.inject.Inject

class HealthCareCardReceiptsRepositoryImpl : HealthCareCardReceiptsRepository {
    @Inject
    lateinit var healthCareCardReceiptsRemoteStorage: HealthCareCardReceiptsRemoteStorage
    @Inject
    lateinit var importDataStorage: ImportDataStorage

    /**
     * Shared singleton that wraps any throwable into an error Result, so a failed fetch or save
     * still yields an item.
     */
    private class ErrorResultMapper private constructor() : Function<Throwable, Result> {

        override fun apply(throwable: Throwable): Result {
            return Result(Error(throwable))
        }

        companion object {
            internal val INSTANCE = ErrorResultMapper()
        }
    }

    /**
     * Holds the repository so that successful loader results can be saved through its private
     * createReceiptSafely.
     */
    private class ReceiptResultMapper internal constructor(private val impl: HealthCareCardReceiptsRepositoryImpl) : Function<Result, Result?> {

        @Throws(IOException::class)
        override fun apply(loaderResult: Result): Result? {
            return if (loaderResult.isSuccessful()) {
                val payload = loaderResult.value() as FileEntity
                // A missing content or content type makes the !! throw inside map, and
                // onErrorReturn then turns that into an error Result.
                impl.createReceiptSafely(payload.content!!, payload.contentType!!)
            } else {
                val apiError = loaderResult.error() as Error
                Result(apiError)
            }
        }
    }

    /**
     * Every receipt maps to exactly one Result (saved, error, or null from createReceiptSafely),
     * so collecting every result gathers the whole batch.
     */
    override fun receipts(hccReceiptEntities: ArrayList<HealthCareCardReceiptEntity>, url: String): Observable<*> {

        // flatMapMaybe runs the fetches concurrently, so results may arrive in completion order
        // rather than list order.
        return Observable.fromIterable(hccReceiptEntities)
                .subscribeOn(SchedulerProvider.background())
                .doOnSubscribe(Consumer<Disposable> { importDataStorage.beginImport() })
                .flatMapMaybe(Function<HealthCareCardReceiptEntity, MaybeSource<Result>> { hccReceiptEntity ->
                    healthCareCardReceiptsRemoteStorage.fetch(hccReceiptEntity, url)
                            .map<Result>(ReceiptResultMapper(this@HealthCareCardReceiptsRepositoryImpl))
                            .toMaybe()
                            .onErrorReturn(ErrorResultMapper.INSTANCE)
                })
                // Emit all receipt results together as one batch
                .toList().toObservable()
    }

    @Throws(IOException::class)
    private fun createReceiptSafely(bytes: ByteArray, contentType: String): Result? {

        try {
            // An IOException from saving is not caught here, so it propagates into map and becomes
            // an error Result upstream.
            return createReceipt(bytes, contentType)

        } catch (ex: ArrayOutOfBoundsException) {
            // Only the nested ArrayOutOfBoundsException is caught here, not
            // java.lang.ArrayIndexOutOfBoundsException.
            return null
        }

    }

    @Throws(IOException::class)
    private fun createReceipt(bytes: ByteArray, contentType: String): Result {
        // The match ignores case, so "Application/PDF" gives RECEIPT_PDF, while "image/png" or any
        // other type gives RECEIPT_IMG.
        val dataType = if ("application/pdf".equals(contentType, ignoreCase = true)) DataType.RECEIPT_PDF else DataType.RECEIPT_IMG
        return Result(importDataStorage.save(bytes, dataType))

    }

    /**
     * Every catch in this file names this nested type, so only it is caught there.
     */
    class ArrayOutOfBoundsException : RuntimeException()
}
