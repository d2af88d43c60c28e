/*
 * Each import answers through a Single: importData a pair of strings, signature and proof a
 * string, identity an InputStream; both byte-array imports accept null.
 */
package repository

import importdata.DataType
import importdata.ImportData
import io.reactivex.Single
import java.io.InputStream

/**
 * Imports receipts, signatures and proofs into the app's storage.
 */
interface ImportDataRepository {

    fun importData(importData: ImportData, dataType: DataType): Single<Pair<String, String>>

    fun importSignature(signatureBytes: ByteArray?): Single<String>

    fun importIdentity(identity: String): Single<InputStream>?

    fun importProof(proofBytes: ByteArray?): Single<String>?
}
