package repository

import importdata.DataType
import importdata.ImportData
import reactive.Response2
import java.io.InputStream

/**
 * Imports receipts, signatures and proofs into the app's storage.
 */
interface ImportDataRepository {

    fun importData(importData: ImportData, dataType: DataType): Response2<Pair<String, String>>

    fun importSignature(signatureBytes: ByteArray?): Response2<String>

    fun importIdentity(identity: String): Response2<InputStream>?

    fun importProof(proofBytes: ByteArray?): Response2<String>?
}
