/*
 * Encrypts and decrypts strings with AES in GCM mode. Subclasses decide how the cipher is made
 * ready through prepareCipher and how init errors are mapped through handleError. Both directions
 * create a cipher, init it with the key and pass it through decryptBlock, which asks prepareCipher
 * for a usable cipher and runs doFinal on it. Encrypted output is the IV followed by the
 * ciphertext, Base64-encoded without line wraps, and decryptString splits that layout back apart.
 */
package auth

import com.obridex.authentication.crpto.CryptoActionResult

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

abstract class AesGcmCipher {
    fun createCipher(): Cipher = Cipher.getInstance(TRANSFORMATION)

    abstract suspend fun prepareCipher(cipher: Cipher): CipherResult

    abstract suspend fun handleError(e: Throwable): CryptoActionResult<*>?

    suspend fun encryptString(message: String, key: SecretKey): CryptoActionResult<*> {
        val cipher = createCipher()
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key)
        } catch (e: Throwable) {
            // Only init failures on the encrypt path go through handleError. A null from
            // handleError still yields a Failure, just one wrapping null.
            return CryptoActionResult.Failure(handleError(e))
        }
        // The IV is read only after init in ENCRYPT_MODE, because the provider generates it then.
        // decryptString assumes it is 12 bytes long.
        val iv = cipher.iv
        return when (val encryptMessageBlock = decryptBlock(message.toByteArray(), cipher)) {
            is DecryptResult.Failure -> CryptoActionResult.Failure(
                encryptMessageBlock.error
            )
            is DecryptResult.Success -> {
                // the IV is prepended to the ciphertext
                val messageText = Base64.encodeToString(
                    iv.plus(encryptMessageBlock.result),
                    Base64.NO_WRAP
                )
                CryptoActionResult.Success(messageText)
            }
        }
    }

    suspend fun decryptString(
        type: String,
        key: SecretKey
    ): CryptoActionResult<*> {
        val cipher = createCipher()
        // If the decoded input is shorter than 12 bytes, copyOfRange throws. Errors from decoding
        // or init here propagate to the caller and do not go through handleError.
        val ivAndCipher = Base64.decode(type, Base64.NO_WRAP)
        // the first 12 bytes hold the IV
        val iv = ivAndCipher.copyOfRange(0, 12)
        val textAsCipher = ivAndCipher.copyOfRange(12, ivAndCipher.size)
        // 128 is the GCM authentication tag length in bits and must match the length used when
        // encrypting.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        return when (val decryptMessageBlock = decryptBlock(textAsCipher, cipher)) {
            is DecryptResult.Failure -> CryptoActionResult.Failure(decryptMessageBlock.error)
            is DecryptResult.Success -> CryptoActionResult.Success(
                String(
                    decryptMessageBlock.result,
                    Charsets.UTF_8
                )
            )
        }
    }

    /**
     * Serves both encryption and decryption. doFinal runs on the cipher that prepareCipher
     * returns, which may differ from the one passed in, and exceptions from doFinal, such as a
     * failed tag check, are not caught here.
     */
    private suspend fun decryptBlock(
        message: ByteArray,
        cipher: Cipher,
    ): DecryptResult =
        when (val result = prepareCipher(cipher)) {
            is CipherResult.Success -> DecryptResult.Success(
                result.cipher.doFinal(
                    message
                )
            )
            is CipherResult.Failure -> DecryptResult.Failure(result.error)
        }

    private sealed interface DecryptResult {
        data class Success(val result: ByteArray) :
            DecryptResult

        data class Failure(val error: Any?) :
            DecryptResult
    }

    /**
     * Returned by prepareCipher, so a subclass can either hand back a ready cipher or report a
     * CipherError without throwing.
     */
    sealed interface CipherResult {
        data class Success(val cipher: Cipher) : CipherResult
        data class Failure(val error: CipherError) : CipherResult
    }

    companion object {
        private const val TRANSFORMATION = "AES/GCM/NoPadding"
    }
}
