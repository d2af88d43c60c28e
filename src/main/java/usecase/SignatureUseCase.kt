package usecase

import sc.q_2

/**
 * The claim's signed proof as the summary's presenter reads and saves it: the stored signature
 * image, and the proof image saved to the claim.
 */
interface SignatureUseCase {
    fun loadSignature(): q_2<ByteArray>
    fun saveProof(proof: ByteArray, addToClaim: Boolean): q_2<Any?>
}
