package com.elrifen.b_adapter.repository.barcode_scanner

import W9.BarcodeScannerRepository
import a9.BarcodeScannerRemoteStorage
import a9.BarcodeScannerRallaDex
import com.elrifen.d_entity.bean.BarcodeScansDataEntity
import com.elrifen.d_entity.bean.BarcodeValidationEntity
import javax.inject.Inject
import result.Result
import reactive.Response2
import w9.BarcodeScannerPersistentStorage

/**
 * Combines three storages: remote for validation, volatile for the last validated result, and
 * persistent for per-user scan data.
 */
class BarcodeScannerRepositoryImpl : BarcodeScannerRepository {

    @Inject
    lateinit var barcodeScannerPersistentStorage: BarcodeScannerPersistentStorage

    @Inject
    lateinit var barcodeScannerRemoteStorage: BarcodeScannerRemoteStorage

    @Inject
    lateinit var barcodeScannerRallaDex: BarcodeScannerRallaDex

    override fun validateBarcode(barcode: String): Response2<Result<BarcodeValidationEntity>> {
        // The cache is written only after a successful response. A failed result leaves the
        // earlier cached entity in place.
        return requireBarcodeScannerRemoteStorage().validateBarcode(barcode).doOnSuccess {
            // Only a successful validation result is cached
            if (it.isSuccess()) {
                requireBarcodeScannerRallaDex().save(it.data)
            }
        }
    }

    /**
     * Scan data is keyed by username, so the same name must be used here and in saveScansData.
     */
    override fun getScansData(username: String): BarcodeScansDataEntity? {
        return requireBarcodeScannerPersistentStorage().getScansData(username)
    }

    /**
     * Returns the entity last saved by validateBarcode. It may be null.
     */
    override fun getCachedScans(): BarcodeValidationEntity? {
        return requireBarcodeScannerRallaDex().get()
    }

    override fun saveScansData(
        barcodeScansDataEntity: BarcodeScansDataEntity,
        username: String
    ) {
        requireBarcodeScannerPersistentStorage().saveScansData(
            barcodeScansDataEntity,
            username
        )
    }

    /**
     * Reading any of the three fields before injection throws
     * UninitializedPropertyAccessException.
     */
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

    fun requireBarcodeScannerRallaDex(): BarcodeScannerRallaDex {
        try {
            return barcodeScannerRallaDex
        } catch (exception: RepositoryException) {
            throw RepositoryException()
        }
    }

    class RepositoryException: RuntimeException()
}
