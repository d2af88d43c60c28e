/*
 * Handles barcodes with three injected storages: a remote one validates a barcode, a volatile one
 * caches the latest successful validation, and a persistent one keeps scan data per username.
 * Within this class load is the only writer of the validation cache, so getValidation reflects the
 * last successful load. Scan data moves only through getScans and setScans and never touches the
 * other two storages. Each field must be injected before the methods that use it run.
 */
package com.elrifen.b_adapter.repository.barcode_scanner

import app.repository.BarcodeScannerRepository
import barcode.BarcodeScannerRemoteStorage
import barcode.BarcodeScannerVolatileStorage
import com.elrifen.d_entity.bean.BarcodeScansDataEntity
import com.elrifen.d_entity.bean.BarcodeValidationEntity
import javax.inject.Inject
import result.Result
import barcodescans.BarcodeScannerPersistentStorage
import io.reactivex.Single

class BarcodeScannerRepositoryImpl : BarcodeScannerRepository {

    @Inject
    lateinit var barcodeScannerPersistentStorage: BarcodeScannerPersistentStorage

    @Inject
    lateinit var barcodeScannerRemoteStorage: BarcodeScannerRemoteStorage

    @Inject
    lateinit var barcodeScannerRallaDex: BarcodeScannerVolatileStorage

    override fun load(barcode: String): Single<Result> {
        // The cache write runs only when the returned Single is subscribed and succeeds; a Single
        // that errors skips it. If a successful result's data is not a BarcodeValidationEntity,
        // the cast throws and RxJava delivers that exception to the subscriber as an error.
        return requireBarcodeScannerRemoteStorage().validateBarcode(barcode).doOnSuccess {
            // Only a successful validation result is cached
            if (it.isSuccess()) {
                requireBarcodeScannerRallaDex().set(it.data as BarcodeValidationEntity)
            }
        }
    }

    override fun getScans(username: String): BarcodeScansDataEntity? {
        return requireBarcodeScannerPersistentStorage().getBarcodeScans(username)
    }

    override fun getValidation(): BarcodeValidationEntity? {
        return requireBarcodeScannerRallaDex().get()
    }

    override fun setScans(
        barcodeScansDataEntity: BarcodeScansDataEntity,
        username: String
    ) {
        requireBarcodeScannerPersistentStorage().saveBarcodeScans(
            barcodeScansDataEntity,
            username
        )
    }

    fun requireBarcodeScannerPersistentStorage(): BarcodeScannerPersistentStorage {
        try {
            return barcodeScannerPersistentStorage
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    fun requireBarcodeScannerRemoteStorage(): BarcodeScannerRemoteStorage {
        try {
            return barcodeScannerRemoteStorage
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    fun requireBarcodeScannerRallaDex(): BarcodeScannerVolatileStorage {
        try {
            return barcodeScannerRallaDex
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    class RepositoryException: RuntimeException()
}
