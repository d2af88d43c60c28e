/*
 * Base for a key pair held under keyTag that exposes its id, type and public data and signs
 * through TSCryptographyManagerImp.signWithKey. sign passes the subclass's authenticator and a
 * SignResultCallback, and that callback hands each result to the subclass's returnSignResult along
 * with the caller's callback.
 */
package com.ts.coresdk.crypto

import android.content.Context
import androidx.annotation.Keep
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.TSCryptographySignCallback
import com.ts.coresdk.crypto.util.Util

@Keep
abstract class TSKeyPair<CONTEXT : Context, RESULT, CALLBACK : TSCryptographySignCallback<RESULT>>(
    context     :Context,
    moduleInfo  :ITSModuleInfo,
    internal val keyTag :String,
    private val publicKeyData :Encryptor.PublicKeyData,
) : BaseKeyPair {

    /**
     * Computed once at construction using the application context; the constructor's context is
     * not kept as a field.
     */
    private val keyId :String = context.applicationContext.let { c ->
        Util.calcHexStringEncodedSha256Hash(c, moduleInfo, Util.asciiToHex(publicKeyData.data))
    }

    override fun getKeyId() :String = keyId

    override fun getKeyType() :String = publicKeyData.type

    override fun getPublicKeyData() :String = publicKeyData.data

    open fun sign(
        context     :CONTEXT,
        moduleInfo  :ITSModuleInfo,
        data        :ByteArray,
        callback    :CALLBACK,
    ) {
        TSCryptographyManagerImp.signWithKey(
            context       = context,
            moduleInfo    = moduleInfo,
            authenticator = signatureAuthenticator(callback),
            keyTag        = keyTag,
            data          = data,
            continuation  = SignResultCallback(callback),
        )
    }

    /**
     * The cast back to CALLBACK holds for instances made in sign, which always wraps a CALLBACK.
     */
    @Suppress("UNCHECKED_CAST")
    inner class SignResultCallback(
        private val callback: TSCryptographySignCallback<RESULT>,
    ) : SignResultListener {
        override fun onSignResult(result: CryptographyBiometricSignResult) {
            returnSignResult(
                result   = result,
                callback = callback as CALLBACK
            )
        }
    }

    protected abstract fun returnSignResult(
        result   :CryptographyBiometricSignResult,
        callback :CALLBACK,
    )

    /**
     * A null return is passed on to signWithKey unchanged.
     */
    protected abstract fun signatureAuthenticator(
        callback :CALLBACK,
    ) :SignatureAuthenticator?

}
