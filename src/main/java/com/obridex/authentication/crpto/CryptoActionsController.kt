package com.obridex.authentication.crpto

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * A controller responsible for performing cryptographic actions like encryption and decryption.
 *
 * This abstract class defines the core functionality for cryptographic operations,
 * including encryption and decryption, while relying on subclasses to define the specific
 * cipher initialization logic and error management.
 *
 * @param T The type of the cryptographic error that can occur during operations.
 * This type must extend [CryptoError], as the subclasses will generate specific errors.
 *
 * This class also provides default methods for encryption and decryption, relying on an abstract
 * method for preparing the cipher object, as well as a generic method for completing cryptographic
 * operations via the provided cipher.
 */
internal abstract class CryptoActionsController<T : CryptoError> {
    companion object {
        /**
         * AES algorithm in GCM (Galois/Counter Mode) with no padding.
         * This is a widely used encryption algorithm.
         */
        private const val TRANSFORMATION = "AES/GCM/NoPadding"

        /**
         * AES algorithm in GCM (Galois/Counter Mode) block mode.
         * GCM provides both encryption and integrity checking.
         */
        private const val ENCRYPTION_BLOCK_MODE = "GCM"

        /**
         * No padding is used in this encryption.
         * GCM mode inherently handles padding, so no manual padding is required.
         */
        private const val ENCRYPTION_PADDING = "NoPadding"

        /**
         * AES encryption algorithm (Advanced Encryption Standard).
         * A widely adopted standard for symmetric key encryption.
         */
        private const val ENCRYPTION_ALGORITHM = "AES"
    }

    /**
     * Creates a new [Cipher] object configured for AES/GCM/NoPadding.
     *
     * @return A configured [Cipher] object for use in cryptographic operations.
     */
    private fun getCipher(): Cipher = Cipher.getInstance(TRANSFORMATION)

    /**
     * Encrypts the provided data using the provided [SecretKey].
     *
     * This method prepares the cipher object in encryption mode and encrypts the provided data.
     * The encrypted result includes the Initialization Vector (IV) concatenated with the encrypted data.
     *
     * @param data The data to be encrypted.
     * @param key The [SecretKey] used for encryption.
     * @return A [CryptoActionResult] containing the Base64-encoded string of the IV and encrypted data,
     * or a [CryptoActionResult.Failure] if an error occurs during encryption.
     */
    suspend fun encrypt(data: String, key: SecretKey): CryptoActionResult<T> {
        // A new Cipher per call, since Cipher objects hold state and must not be shared between
        // concurrent calls.
        val cipher = getCipher()

        try {
            // Initialising without parameters lets the provider generate a fresh random IV, so the
            // same input encrypts differently on each call. An unusable key surfaces here and is
            // mapped to T instead of being thrown.
            cipher.init(Cipher.ENCRYPT_MODE, key)
        } catch (e: Throwable) {
            return CryptoActionResult.Failure(buildFailedFailure(e))
        }

        // Read only after init, because the IV exists only once init has generated it.
        val iv = cipher.iv

        // UTF-8 here pairs with the UTF-8 decoding in decrypt, so text round-trips unchanged.
        return when (val encryptResult = completeAction(data.toByteArray(charset = Charsets.UTF_8), cipher)) {
            is CompleteActionResult.Failure -> {
                CryptoActionResult.Failure(encryptResult.error)
            }

            is CompleteActionResult.Success -> {
                // The layout is IV, then ciphertext and tag, which is the order decrypt splits on.
                // Example: "hi" gives 12 + 2 + 16 = 30 bytes, which Base64 turns into 40
                // characters.
                val base64EncodedString =
                    Base64.encodeToString(iv + encryptResult.result, Base64.NO_WRAP)
                CryptoActionResult.Success(base64EncodedString)
            }
        }
    }

    /**
     * Decrypts the provided encrypted string using the provided [SecretKey].
     *
     * This method prepares the cipher object in decryption mode and decrypts the provided encrypted data.
     *
     * @param encryptedData The Base64-encoded string of the IV and encrypted data.
     * @param key The [SecretKey] used for decryption.
     * @return A [CryptoActionResult] containing the decrypted string, or a [CryptoActionResult.Failure]
     * if an error occurs during decryption.
     */
    suspend fun decrypt(encryptedData: String, key: SecretKey): CryptoActionResult<T> {
        val cipher = getCipher()

        // NO_WRAP matches the flag used when encoding in encrypt.
        val decodedEncryptedData = Base64.decode(encryptedData, Base64.NO_WRAP)

        // The first 12 bytes are the IV, the GCM default length the provider generates in encrypt.
        // Input that decodes to fewer than 12 bytes makes copyOfRange throw
        // IndexOutOfBoundsException.
        val iv = decodedEncryptedData.copyOfRange(0, 12)
        // The rest is ciphertext followed by the 16-byte authentication tag. doFinal checks the
        // tag, so any altered byte fails decryption instead of yielding wrong text.
        val encryptedMessage = decodedEncryptedData.copyOfRange(12, decodedEncryptedData.size)

        // 128 bits must match the tag length used when encrypting. That length is the default,
        // since encrypt passes no parameters to init.
        val spec = GCMParameterSpec(128, iv)

        // This must run before completeAction, because prepareCipherObject expects a cipher
        // already set for decryption.
        cipher.init(Cipher.DECRYPT_MODE, key, spec)

        return when (val result = completeAction(encryptedMessage, cipher)) {
            is CompleteActionResult.Failure -> {
                CryptoActionResult.Failure(result.error)
            }

            is CompleteActionResult.Success -> {
                val convertedMessage = String(result.result, Charsets.UTF_8)
                CryptoActionResult.Success(convertedMessage)
            }
        }
    }

    /**
     * Prepares the cipher object in the correct encryption or decryption mode.
     *
     * This method is abstract and should be implemented by subclasses to handle the specific cipher
     * initialization logic, including setup with the appropriate [SecretKey] and parameters.
     *
     * @param cipher The [Cipher] object to be prepared.
     * @return A [CryptoActionsControllerResult] indicating the success or failure of preparing the cipher.
     */
    protected abstract suspend fun prepareCipherObject(cipher: Cipher): CryptoActionsControllerResult<T>

    /**
     * Completes the cryptographic operation (encryption or decryption) using the provided [Cipher].
     *
     * @param dataToEncrypt The data to be encrypted or decrypted.
     * @param cipher The [Cipher] configured for the cryptographic operation.
     * @return A [CompleteActionResult] indicating success or failure.
     */
    private suspend fun completeAction(dataToEncrypt: ByteArray, cipher: Cipher): CompleteActionResult<T> {
        // The subclass receives the initialised cipher and may return a different instance.
        // doFinal runs on the returned one, not on the argument.
        return when (val cipherResult = prepareCipherObject(cipher)) {
            is CryptoActionsControllerResult.Failure -> CompleteActionResult.Failure(cipherResult.error)
            is CryptoActionsControllerResult.Success -> {
                val encryptedData = cipherResult.cipher.doFinal(dataToEncrypt)

                CompleteActionResult.Success(encryptedData)
            }
        }
    }

    /**
     * Builds a failure-specific [CryptoError] when an exception occurs during the cipher preparation
     * or cryptographic operation.
     *
     * This method is abstract and should be implemented by subclasses to generate custom failure
     * messages or errors based on the exception.
     *
     * @param ex The original exception causing the failure.
     * @return A [CryptoError] instance representing the failure.
     */
    protected abstract suspend fun buildFailedFailure(ex: Throwable): T

    /**
     * Represents the result of cipher preparation.
     *
     * This sealed interface defines the different possible outcomes when preparing the cipher:
     * - [Success]: Indicates that the cipher was successfully prepared and can now be used.
     * - [Failure]: Indicates that there was an error while preparing the cipher.
     */
    sealed interface CryptoActionsControllerResult<out T : CryptoError> {
        /**
         * Returned when the cipher is successfully prepared.
         *
         * @property cipher The configured [Cipher] object ready for encryption or decryption.
         */
        data class Success(val cipher: Cipher) : CryptoActionsControllerResult<Nothing>

        /**
         * Returned when there is a failure during cipher preparation.
         *
         * @property error The error object describing the issue with preparing the cipher.
         */
        data class Failure<T : CryptoError>(val error: T) : CryptoActionsControllerResult<T>
    }

    /**
     * Represents the result of a cryptographic operation (encryption or decryption).
     *
     * This sealed interface defines the possible outcomes of encryption or decryption:
     * - [Success]: Indicates that the encryption or decryption was successful and provides the resulting data.
     * - [Failure]: Indicates that there was an error during the encryption or decryption process.
     */
    sealed interface CompleteActionResult<out T> {
        /**
         * Returned when the encryption or decryption action is successful.
         *
         * @property result The encrypted or decrypted data.
         */
        data class Success(val result: ByteArray) : CompleteActionResult<Nothing>

        /**
         * Returned when there is a failure during encryption or decryption.
         */
        data class Failure<T>(val error: T) : CompleteActionResult<T>
    }
}
