package com.elrifen.ezreceipts.feature.common.import_data.adapter.repository

import importdata.DataType
import importdata.ImportData
import repository.ImportDataRepository
import reactive.Response2
import storage.ImportDataStorage
import javax.inject.Inject

/**
 * Passes each call straight to importDataStorage. It must be injected before first use, or the
 * lateinit access throws UninitializedPropertyAccessException.
 */
class ImportDataRepositoryImpl : ImportDataRepository {

    @Inject lateinit var importDataStorage: ImportDataStorage


    override fun importData(importData: ImportData, dataType: DataType): Response2 {
        return importDataStorage.importData(importData = importData, dataType = dataType)
    }

    override fun importSignature(signatureBytes: ByteArray?): Response2 {
        return importDataStorage.importSignature(signatureBytes = signatureBytes)
    }

    /**
     * Identity and proof imports may return null, which is passed on unchanged.
     */
    override fun importIdentity(identity: String): Response2? {
        return importDataStorage.importIdentity(identity = identity)
    }

    override fun importProof(proofBytes: ByteArray?): Response2? {
        return importDataStorage.importProof(proofBytes = proofBytes)
    }
}
