package storage

import importdata.DataType
import importdata.ImportData
import io.reactivex.Single
import receipt.ImportResult
import java.io.InputStream

/**
 * Keeps imported receipts, signatures and proofs as files (encrypted where they are receipts);
 * each save gives the stored file's path.
 */
interface ImportDataStorage {

    /** The receipt image's path and the reading copy's path (the same path but for AI receipts). */
    fun saveData(importData: ImportData, dataType: DataType): Single<Pair<String, String>>

    fun saveFile(bytes: ByteArray, dataType: DataType): ImportResult

    fun openInputStream(identity: String): Single<InputStream>

    fun saveSignature(signatureBytes: ByteArray?): Single<String>

    fun clearFiles()

    fun saveProof(proofBytes: ByteArray?): Single<String>
}
