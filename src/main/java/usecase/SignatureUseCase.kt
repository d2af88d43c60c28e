package usecase

import io.reactivex.Single

/**
 * The claim's signature and signed proof (SignatureDetailsUseCaseImpl): the drawn signature and
 * the proof image stored and put on the claim, the stored proof read back, the claim's signature
 * path and the sum of its items' amounts.
 */
interface SignatureUseCase {
    fun saveSignature(signatureBytes: ByteArray): Single<String>
    fun importProofAndAddToClaim(proofBytes: ByteArray, isSignature: Boolean): Single<String>
    fun serialize(): Single<ByteArray>
    fun getRaw(): Any?
    fun setRaw(signaturePath: Any?)
    fun getScale(): Double
}
