package com.ts.coresdk.crypto

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.logic.SignWithKeyResult
import javax.crypto.SecretKey

/**
 * Key store operations plus the AES and signing steps that a concrete signer supplies.
 */
abstract class SigningKeyManager : KeyManager() {

    abstract suspend fun encryptAES(context: Context, moduleInfo: ITSModuleInfo, data: ByteArray, key: SecretKey): String

    abstract suspend fun decryptAES(encryptedText: String, key: SecretKey): ByteArray

    /** Signs [data] with the private key under [keyAlias], after [signatureAuthenticator] unlocks it. */
    abstract suspend fun signWithKey(
        context: Context,
        moduleInfo: ITSModuleInfo,
        signatureAuthenticator: SignatureAuthenticator?,
        keyAlias: String,
        data: ByteArray
    ): SignWithKeyResult
}
