/*
 * Keeps the SDK's key-store keys and crypto calls in one singleton that hands most of the work to
 * the shared keys manager. Stored data is protected by an RSA pair that is created on first use
 * and applied block by block. Signing keys are EC pairs generated or loaded by alias, and a null
 * alias means the device key in every method except deletelKey. The loads report to their
 * callbacks before returning, with the public key wrapped in a plain or a biometric key-pair
 * object. Signing alone runs in a coroutine on the IO scope and reports on the main thread, while
 * PBKDF and AES calls go straight to the keys manager.
 */
package com.ts.coresdk.crypto

import android.content.Context
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.signing.AesCipherSigner
import app.signing.RegularSignKeyPair
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.TSLog
import com.ts.coresdk.crypto.api.BiometricKeyPairResult
import com.ts.coresdk.crypto.api.CryptographyBiometricError
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.CryptographyError
import com.ts.coresdk.crypto.api.IBiometricKeyPairSCryptographyCallback
import com.ts.coresdk.crypto.api.ICryptographyCallback
import com.ts.coresdk.crypto.api.IKeyPairSCryptographyCallback
import com.ts.coresdk.crypto.api.KeyPairActionResult
import com.ts.coresdk.crypto.api.RegularKeyPairResult
import com.ts.coresdk.crypto.biometrcis.TSBiometricKeyPair
import com.ts.coresdk.crypto.logic.SignWithKeyResult
import java.io.ByteArrayOutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey
import javax.crypto.Cipher
import javax.crypto.SecretKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The work behind [com.ts.coresdk.crypto.api.CryptographyManager]: key pairs in the platform key
 * store (EC for signing, RSA for [encrypt]/[decrypt]), PBKDF key derivation and AES.
 */
internal object TSCryptographyManagerImp {
    /** Alias of the device key that the SDKs register with their servers. */
    const val DEVICE_KEY_ALIAS = "ts_device_key"

    /** Alias of the RSA key that protects the SDKs' stored data. */
    private const val ENCRYPTION_KEY_ALIAS = "ts_storage_encryption_key"

    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, which is why encrypt shrinks its pieces by
     * 11; text stored under this transformation only decrypts under the same one.
     */
    private const val RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding"

    /**
     * Every key-store lookup, generation, deletion, signing, PBKDF and AES call in this object
     * goes through this one manager.
     */
    private val keys: SigningKeyManager = AesCipherSigner

    /**
     * Signing coroutines run here. The SupervisorJob keeps one failed signing from cancelling the
     * scope and the signings after it, and nothing here cancels the scope, so a launched signing
     * runs to its end.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // One RSA block holds the key's size less the 11 bytes of PKCS#1 padding, so longer text is
    // encrypted block by block; text that fits one block gives one block, as stored before.
    fun encrypt(context: Context, dataToEncrypt: String, moduleInfo: ITSModuleInfo): String {
        // A new Cipher for each call, so calls running at the same time share no cipher state.
        val cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        val key = storageKeyPair(context, moduleInfo).public
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // With a 2048-bit key blockSize is 256, so plaintext pieces are 245 bytes. 500 UTF-8 bytes
        // become pieces of 245, 245 and 10, which give three 256-byte blocks, 768 bytes, before
        // Base64 without line breaks.
        return Base64.encodeToString(inBlocks(cipher, dataToEncrypt.toByteArray(Charsets.UTF_8), blockSize(key) - 11), Base64.NO_WRAP)
    }

    fun decrypt(context: Context, dataToDecrypt: String, moduleInfo: ITSModuleInfo): String {
        val cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        val pair = storageKeyPair(context, moduleInfo)
        cipher.init(Cipher.DECRYPT_MODE, pair.private)
        // Each ciphertext block is exactly the key's size, so the ciphertext is cut at blockSize
        // with no padding allowance. Input whose length is not a multiple of it leaves a short
        // last piece that doFinal rejects with an exception, and text that is not valid Base64
        // throws from decode.
        return String(inBlocks(cipher, Base64.decode(dataToDecrypt, Base64.NO_WRAP), blockSize(pair.public)), Charsets.UTF_8)
    }

    /** The RSA key's size in bytes. */
    private fun blockSize(key: PublicKey): Int = ((key as RSAPublicKey).modulus.bitLength() + 7) / 8

    /** [data] through [cipher] in pieces of [size] bytes, each a doFinal of its own; empty data is one piece. */
    private fun inBlocks(cipher: Cipher, data: ByteArray, size: Int): ByteArray {
        val out = ByteArrayOutputStream()
        var offset = 0
        // A do-while, so that empty data still makes one doFinal call: an empty string encrypts to
        // one full block and decrypts back to empty.
        do {
            // doFinal resets the cipher to its initialized state, so the same cipher serves each
            // piece. The last piece takes only what is left, e.g. 10 of 245 bytes.
            out.write(cipher.doFinal(data, offset, minOf(size, data.size - offset)))
            // Stepping by the full size ends the loop once offset reaches the data length, so data
            // that divides evenly gets no empty trailing piece.
            offset += size
        } while (offset < data.size)
        return out.toByteArray()
    }

    /** The RSA pair of [ENCRYPTION_KEY_ALIAS], made on first use. */
    @Synchronized
    private fun storageKeyPair(context: Context, moduleInfo: ITSModuleInfo): KeyPair {
        // @Synchronized makes this lookup and the generation below one step, so two first calls at
        // the same time cannot both find no key and generate a pair each.
        keys.getKeyPair(context, moduleInfo, ENCRYPTION_KEY_ALIAS)?.let { return it }
        val generator = KeyManager.createKeyPairGenerator(keys, ENCRYPTION_KEY_ALIAS, KeyProperties.KEY_ALGORITHM_RSA, false)
        return generator.generateKeyPair()
    }

    suspend fun generateSecretKey(
        passphraseOrPin: CharArray, salt: ByteArray, iterations: Int, outputKeyLength: Int, pbkdfAlgorithm: String
    ): SecretKey = withContext(Dispatchers.Default) {
        // PBKDF spends its iterations on the CPU, so it moves to Default and off the caller's
        // thread. The same passphrase, salt, iterations, length and algorithm give the same key
        // each time.
        keys.generateSecretKey(passphraseOrPin, salt, iterations, outputKeyLength, pbkdfAlgorithm)
    }

    suspend fun encryptAES(context: Context, moduleInfo: ITSModuleInfo, data: ByteArray, key: SecretKey): String =
        keys.encryptAES(context, moduleInfo, data, key)

    suspend fun decryptAES(encryptedData: String, key: SecretKey): ByteArray = keys.decryptAES(encryptedData, key)

    /**
     * Reports false, after logging, only when clearKey throws a RuntimeException; other throwables
     * pass to the caller. isBiometricKey changes nothing but the log text.
     */
    fun deletelKey(context: Context, alias: String?, moduleInfo: ITSModuleInfo, isBiometricKey: Boolean): Boolean =
        try {
            // A null alias is passed on as it stands, unlike the loads, which fall back to the
            // device key.
            keys.clearKey(alias)
            true
        } catch (e: RuntimeException) {
            TSLog.e(context, moduleInfo, "Failed deleting key ${if (isBiometricKey) "(biometric) " else ""}$alias", e)
            false
        }

    /** The device key, generated when the key store has none yet. */
    fun loadDeviceKey(context: Context, moduleInfo: ITSModuleInfo, callback: ICryptographyCallback) {
        loadKeyPair(context, DEVICE_KEY_ALIAS, false, moduleInfo, object : ICryptographyCallback {
            override fun onFetchKeyPair(result: KeyPairActionResult) {
                // Generates only when the load succeeded but found nothing. A load error is
                // reported as it is, with no generation attempted, so a key that fails to read is
                // not replaced.
                if (result is KeyPairActionResult.Success && result.keyPair == null) {
                    generateKeyPair(context, DEVICE_KEY_ALIAS, false, moduleInfo, callback)
                } else {
                    callback.onFetchKeyPair(result)
                }
            }
        })
    }

    fun generateKeyPair(
        context: Context, alias: String?, withBiometricProtection: Boolean, moduleInfo: ITSModuleInfo, callback: ICryptographyCallback
    ) {
        val keyAlias = alias ?: DEVICE_KEY_ALIAS
        // Signing keys are always EC here, with or without biometric protection; only the storage
        // key is RSA.
        keys.generateKeys(context, moduleInfo, keyAlias, withBiometricProtection, KeyProperties.KEY_ALGORITHM_EC,
            object : Encryptor.GenerateKeysListener {
                // A new pair is reported as a plain key pair, whose public key the caller registers;
                // loadKeyPair and loadKeyForSignWithBiometric give the biometric wrapper for signing.
                override fun onKeyGenerated(publicKeyData: Encryptor.PublicKeyData) {
                    callback.onFetchKeyPair(
                        KeyPairActionResult.Success(RegularSignKeyPair(context, moduleInfo, keyAlias, publicKeyData))
                    )
                }

                override fun onKeyGenerationFailure(error: KeyGenerationError?) {
                    // A failure with no error object still reports, with a fixed message and no
                    // cause. The error type follows withBiometricProtection, not the kind of
                    // failure.
                    val message = error?.error ?: "Failed to generate key pair"
                    callback.onFetchKeyPair(
                        KeyPairActionResult.Error(
                            if (withBiometricProtection) CryptographyBiometricError.GenerateKeyFailed(message, error?.t)
                            else CryptographyError.GenerateKeyFailure(message, error?.t)
                        )
                    )
                }
            })
    }

    /** Reports the key pair under [alias], or Success(null) when there is none. */
    fun loadKeyPair(
        context: Context, alias: String?, withBiometricProtection: Boolean, moduleInfo: ITSModuleInfo, callback: ICryptographyCallback
    ) {
        val keyAlias = alias ?: DEVICE_KEY_ALIAS
        val result = try {
            // A missing key becomes Success with a null key pair rather than an error;
            // loadDeviceKey tests for exactly this case to decide when to generate.
            KeyPairActionResult.Success(readPublicKey(context, moduleInfo, keyAlias)?.let {
                toKeyPair(context, moduleInfo, keyAlias, withBiometricProtection, it)
            })
        } catch (e: Exception) {
            // Any exception from the key store is logged and reported as a load error whose type
            // follows withBiometricProtection.
            TSLog.e(context, moduleInfo, "Failed loading key pair $keyAlias", e)
            KeyPairActionResult.Error(
                if (withBiometricProtection) CryptographyBiometricError.LoadKeyFailed(e.toString(), e)
                else CryptographyError.LoadKeyFailure(e.toString(), e)
            )
        }
        callback.onFetchKeyPair(result)
    }

    fun loadKeyForSign(context: Context, alias: String?, moduleInfo: ITSModuleInfo, callback: IKeyPairSCryptographyCallback) {
        val keyAlias = alias ?: DEVICE_KEY_ALIAS
        val result = try {
            val publicKey = readPublicKey(context, moduleInfo, keyAlias)
            // Unlike loadKeyPair, a missing key is an error here, and the pair is always a plain
            // one, whatever protection the key has.
            if (publicKey == null) RegularKeyPairResult.Error(CryptographyError.LoadKeyFailure("No key under $keyAlias", null))
            else RegularKeyPairResult.Success(RegularSignKeyPair(context, moduleInfo, keyAlias, publicKey))
        } catch (e: Exception) {
            TSLog.e(context, moduleInfo, "Failed loading key $keyAlias", e)
            RegularKeyPairResult.Error(CryptographyError.LoadKeyFailure(e.toString(), e))
        }
        callback.onFetchKeyPair(result)
    }

    fun loadKeyForSignWithBiometric(
        activity: FragmentActivity, alias: String?, moduleInfo: ITSModuleInfo, callback: IBiometricKeyPairSCryptographyCallback
    ) {
        val keyAlias = alias ?: DEVICE_KEY_ALIAS
        val result = try {
            val publicKey = readPublicKey(activity, moduleInfo, keyAlias)
            // The same as loadKeyForSign, except that the pair shows a biometric prompt, which is
            // why it takes a FragmentActivity rather than any Context.
            if (publicKey == null) BiometricKeyPairResult.Error(CryptographyBiometricError.LoadKeyFailed("No key under $keyAlias", null))
            else BiometricKeyPairResult.Success(TSBiometricKeyPair(activity, moduleInfo, keyAlias, publicKey))
        } catch (e: Exception) {
            TSLog.e(activity, moduleInfo, "Failed loading biometric key $keyAlias", e)
            BiometricKeyPairResult.Error(CryptographyBiometricError.LoadKeyFailed(e.toString(), e))
        }
        callback.onFetchKeyPair(result)
    }

    /**
     * Signs [data] with the key under [keyTag] off the main thread and reports on the main thread;
     * [authenticator] unlocks the key first when it needs the user.
     */
    fun signWithKey(
        context: Context,
        moduleInfo: ITSModuleInfo,
        authenticator: SignatureAuthenticator?,
        keyTag: String,
        data: ByteArray,
        continuation: SignResultListener,
    ) {
        scope.launch {
            // The keys manager's outcome maps one to one onto the biometric sign result, whether
            // or not an authenticator was given, so signings without a prompt report this type
            // too.
            val result = when (val signed = keys.signWithKey(context, moduleInfo, authenticator, keyTag, data)) {
                is SignWithKeyResult.Success -> CryptographyBiometricSignResult.Success(signed.signedString)
                is SignWithKeyResult.Failure -> CryptographyBiometricSignResult.Failure(signed.error)
            }
            // The callback always runs on the main thread, after the signing work has finished.
            withContext(Dispatchers.Main) { continuation.onSignResult(result) }
        }
    }

    private fun readPublicKey(context: Context, moduleInfo: ITSModuleInfo, alias: String): Encryptor.PublicKeyData? {
        val pair = keys.getKeyPair(context, moduleInfo, alias) ?: return null
        // Any key found under the alias counts, EC or RSA. Its public key is carried as Base64 of
        // its encoded form, with the algorithm name, e.g. "EC".
        return Encryptor.PublicKeyData(Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP), pair.public.algorithm)
    }

    /**
     * The biometric flag alone picks the wrapper class.
     */
    private fun toKeyPair(
        context: Context, moduleInfo: ITSModuleInfo, alias: String, biometric: Boolean, publicKeyData: Encryptor.PublicKeyData
    ): BaseKeyPair =
        if (biometric) TSBiometricKeyPair(context, moduleInfo, alias, publicKeyData)
        else RegularSignKeyPair(context, moduleInfo, alias, publicKeyData)
}
