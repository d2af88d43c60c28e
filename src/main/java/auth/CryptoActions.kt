package auth

import com.obridex.authentication.crpto.CryptoActionResult

import android.content.Context
import keystore.KeyProvider
import keystore.KeyStoreFactory
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.TSLog

/**
 * All the available function that allow encryption and decryption.
 */
abstract class CryptoActions {
    /** The key provider/store that the SDK uses to save the encryption keys.
     */
    abstract val keyProvider: KeyProvider

    /**
     * Encrypt input
     * @param keyAlias of the key to use to encrypt the input parameter.
     * If the key does not exist yet, it will be generated.
     */
    suspend fun encrypt(
        context: Context,
        keyAlias: String,
        input: String
    ) = doAction(context, keyAlias, input, CryptoMode.Encrypt)

    /**
     * Decrypt input
     * @param keyAlias of the key to use to decrypt the input parameter.
     */
    suspend fun decrypt(
        context: Context,
        keyAlias: String,
        input: String
    ) = doAction(context, keyAlias, input, CryptoMode.Decrypt)

    /**
     * Errors that may occur when calling CryptoActions functions.
     */
    enum class CryptoError {
        InternalError,
        ApiNotSupported,
        Unknown,
        LoadKeyFailed,
        GenerateKeyFailed
    }

    /**
     * Failure callback when an error happens during any of the encryption or decryption actions
     */
    internal abstract suspend fun handleFailure(cfe: CryptoError): CryptoActionResult<*>

    enum class CryptoMode {
        Encrypt,
        Decrypt,
    }

    /**
     * Runs one encrypt or decrypt with the key stored under keyAlias. Any throwable from the steps
     * is logged and turned into InternalError through handleFailure.
     */
    internal suspend fun doAction(
        context: Context,
        keyAlias: String,
        input: String,
        cryptoMode: CryptoMode
    ): CryptoActionResult<*> {
        try {
            // A key store is built from keyProvider on every call.
            val keyStore = KeyStoreFactory.instance.create(keyProvider)
            var key = keyStore.getKey(keyAlias)

            // A missing key is created only when encrypting. Decrypting without the stored key
            // cannot work, so it fails with LoadKeyFailed.
            if (key == null) {
                when (cryptoMode) {
                    CryptoMode.Encrypt -> {
                        key = keyStore.createKey(keyAlias)
                    }

                    CryptoMode.Decrypt -> {
                        return handleFailure(CryptoError.LoadKeyFailed)
                    }
                }
            }
            key?.let {
                val cryptoController = CryptoControllerFactory.instance.createController(keyProvider, context)
                cryptoController?.let {
                    return when (cryptoMode) {
                        CryptoMode.Encrypt -> cryptoController.encryptString(input, key)
                        CryptoMode.Decrypt -> cryptoController.decryptString(input, key)
                    }
                }
            }
            // Reached when createKey gave null or no controller could be made. Both cases report
            // GenerateKeyFailed.
            return handleFailure(CryptoError.GenerateKeyFailed)

        } catch (throwable: Throwable) {
            // A null message is logged as an empty string.
            TSLog.e(context, AuthSDKModule, throwable.message ?: "", throwable)
            return handleFailure(CryptoError.InternalError)
        }

    }
}
