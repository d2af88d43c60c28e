/*
 * Stores a claim's signature and proof images through ImportDataRepository and records the results
 * on the current claim. saveSignature and importProofAndAddToClaim return the repository's
 * reactive result and update the claim in doOnSuccess, so the claim changes only when a subscriber
 * gets a successful import. getRaw and setRaw read and write the payload of the two DC claim
 * types, and getScale totals item amounts.
 */
package com.elrifen.c_business.submit

import app.repository.CurrentClaimRepository
import usecase.SignatureUseCase
import com.elrifen.d_entity.bean.DcPmbRecord
import com.elrifen.d_entity.bean.DcPmpClaimEntity as DcPmpClaim
import com.elrifen.d_entity.bean.FilesEntity
import javax.inject.Inject
import com.elrifen.ezreceipts.feature.common.import_data.adapter.repository.ImportDataRepository

class SignatureDetailsUseCaseImpl : SignatureUseCase {

    @Inject
    lateinit var importDataRepository: ImportDataRepository

    @Inject
    lateinit var currentClaimRepository: CurrentClaimRepository

    /**
     * These nested types shadow the standard exception names, so each catch in this class catches
     * only the nested type it names.
     */
    class Exception : RuntimeException()

    class NullPointerException : RuntimeException()

    class ArrayOutOfBoundsException : RuntimeException()

    /**
     * Replaces the whole options object, so files stored earlier by importProofAndAddToClaim are
     * lost if this succeeds after it.
     */
    override fun saveSignature(signatureBytes: ByteArray) =
        importDataRepository
            .importSignature(signatureBytes)
            .doOnSuccess { it ->
                try {
                    currentClaimRepository.get().options = FilesEntity()
                            .apply {
                                signature = true
                                fileName = it
                            }
                } catch (ex: NullPointerException) {
                }
            }

    override fun importProofAndAddToClaim(
        proofBytes: ByteArray,
        isSignature: Boolean
    ) =
       importDataRepository
            .importProof(proofBytes)
            .doOnSuccess {
                try {
                    // Keeps only the latest proof, because each success replaces the list with a
                    // one-element list.
                    currentClaimRepository.get().options.files = mutableListOf(it)
                } catch (ex: ArrayOutOfBoundsException) {
                }
            }


    override fun getRaw(): Any? =
        try {
            when (val currentClaim = currentClaimRepository.get()) {
                is DcPmbRecord ->
                    (currentClaim.payload)

                is DcPmpClaim ->
                    (currentClaim.payload)



                else -> null
            }
        }
catch (ex: Exception) {
    null
}
override fun setRaw(signaturePath: Any?) {
    try {
        when (val currentClaim = currentClaimRepository.get()) {
            is DcPmbRecord ->
                currentClaim.payload = signaturePath
                        is DcPmpClaim ->
                currentClaim.payload = signaturePath



        }
    }
    catch (ex: Exception) {
        // no-op
    }
}

// The stored signature (saveSignature keeps its path as the files' name; the list holds no
// receipt for a signed claim).
override fun serialize() =
    importDataRepository.importProofs(listOf(currentClaimRepository.get().options.fileName))




/**
 * Sums amount over the claim's settings items, giving 0.0 when there are none.
 */
override fun getScale(): Double=
    currentClaimRepository
    .get().settings.items
    .sumOf {
        it.amount
    }
}
