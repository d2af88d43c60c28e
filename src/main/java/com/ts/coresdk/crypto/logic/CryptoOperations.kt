/*
 * Declares a contract for key handling, signing and encryption. Results come back in three ways:
 * as nullable returns, as a sealed SignWithKeyResult from signWithKey, or through a listener
 * callback from generateKeys, which itself returns nothing. The suspend methods must be called
 * from a coroutine.
 */
package com.ts.coresdk.crypto.logic

import android.content.Context

import androidx.annotation.Keep

import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.Encryptor
import com.ts.coresdk.crypto.SignatureAuthenticator

import javax.crypto.SecretKey

@Keep
interface CryptoOperations {
    @Throws(Exception::class)
    fun clearKey(keyTag: String)

    @Throws(Exception::class)
    fun generateSecretKey(
        chars: CharArray,
        salt: ByteArray,
        iterations: Int,
        keyLength: Int,
        algorithm: String
    ): SecretKey?

    suspend fun encryptAES(
        context: Context,
        moduleInfo: ITSModuleInfo,
        message: ByteArray,
        secretKey: SecretKey
    ): String?

    suspend fun decryptAES(encrypted: String, secretKey: SecretKey): ByteArray?

    fun generateKeys(
        context: Context,
        moduleInfo: ITSModuleInfo,
        keyTag: String,
        generatePrivateKey: Boolean,
        initSymmetricKey: String,
        generateKeysListener: Encryptor.GenerateKeysListener
    )

    /**
     * Failures come back as the Failure case rather than as a declared exception, so callers
     * branch on the sealed type.
     */
    suspend fun signWithKey(
        context: Context,
        moduleInfo: ITSModuleInfo,
        authenticator: SignatureAuthenticator,
        keyTag: String,
        dataToSign: ByteArray
    ): SignWithKeyResult

    /**
     * This can both throw and return null, so callers must handle both outcomes.
     */
    @Throws(Exception::class)
    fun getKeypairData(
        context: Context,
        moduleInfo: ITSModuleInfo,
        keyTag: String
    ): TSKeypairData?

    fun encrypt(
        context: Context,
        message: String,
        moduleInfo: ITSModuleInfo
    ): String?

    fun decrypt(
        context: Context,
        encrypted: String,
        moduleInfo: ITSModuleInfo
    ): String?
}
