/*
 * Implements the import data repository by passing each call and its arguments straight to the
 * injected storage and returning its Single unchanged. Nullable results are passed through as the
 * storage returns them.
 */
package com.elrifen.ezreceipts.feature.common.import_data.adapter.repository

import importdata.DataType
import importdata.ImportData
import io.reactivex.Single
import repository.ImportDataRepository
import java.io.InputStream
import storage.ImportDataStorage
import javax.inject.Inject

class ImportDataRepositoryImpl : ImportDataRepository {

    /**
     * Field-injected. Calling any method before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var importDataStorage: ImportDataStorage


    override fun importData(importData: ImportData, dataType: DataType): Single<Pair<String, String>> {
        return importDataStorage.saveData(importData = importData, dataType = dataType)
    }

    override fun importSignature(signatureBytes: ByteArray?): Single<String> {
        return importDataStorage.saveSignature(signatureBytes = signatureBytes)
    }

    override fun importIdentity(identity: String): Single<InputStream>? {
        return importDataStorage.openInputStream(identity = identity)
    }

    override fun importProof(proofBytes: ByteArray?): Single<String>? {
        return importDataStorage.saveProof(proofBytes = proofBytes)
    }
}
