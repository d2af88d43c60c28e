package com.ts.coresdk.crypto

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.logic.SignWithKeyResult
import java.security.PrivateKey
import javax.crypto.SecretKey

/**
 * Key store operations plus the AES and signing steps that a concrete signer supplies.
 */
abstract class b_2 : KeyManager() {

    abstract suspend fun encryptAES(context: Context, moduleInfo: ITSModuleInfo, data: ByteArray, key: SecretKey): String

    abstract suspend fun decryptAES(encryptedText: String, key: SecretKey): ByteArray

    /** Signs [data] with the private key under [keyAlias], after [signatureAuthenticator] unlocks it. */
    abstract suspend fun a(
        context: Context,
        moduleInfo: ITSModuleInfo,
        signatureAuthenticator: SignatureAuthenticator?,
        keyAlias: String,
        data: ByteArray
    ): SignWithKeyResult

    /** The private key under [keyAlias]. */
    fun a(context: Context, moduleInfo: ITSModuleInfo, keyAlias: String): PrivateKey =
        getPrivateKey2(context, moduleInfo, keyAlias)

    /** The signature algorithm for a key of [keyAlgorithm]. */
    fun b(keyAlgorithm: String): String = getSignatureAlgorithm(keyAlgorithm)
}
