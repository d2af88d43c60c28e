/*
 * Adapts the generic TSKeyPair to a regular sign callback. It offers no signature authenticator
 * and turns each CryptographyBiometricSignResult into a CryptographySignResult before passing it
 * on. The two overridden hooks only delegate: signatureAuthenticator goes to
 * createSignatureAuthenticator, and returnSignResult goes to convertSignResult. The conversion
 * keeps a signed string unchanged and reduces every error to a message plus an optional throwable.
 */
package app.signing

import android.content.Context
import com.ts.coresdk.ITSModuleInfo
import com.ts.coresdk.crypto.Encryptor
import com.ts.coresdk.crypto.SignatureAuthenticator
import com.ts.coresdk.crypto.TSKeyPair
import com.ts.coresdk.crypto.api.CryptographyBiometricSignResult
import com.ts.coresdk.crypto.api.CryptographySignResult
import com.ts.coresdk.crypto.api.ICryptographyRegularSignCallback
import com.ts.coresdk.crypto.api.TSCryptographySignCallback
import com.ts.coresdk.crypto.logic.CryptographyActionError

/**
 * Key pair that signs without an authenticator and reports results to a regular sign callback.
 */
class RegularSignKeyPair(
    context: Context,
    val moduleInfo: ITSModuleInfo,
    keyAlias: String,
    data: Encryptor.PublicKeyData
): TSKeyPair<Context, CryptographySignResult, ICryptographyRegularSignCallback>(context, moduleInfo, keyAlias, data) {

    /**
     * Returning null means no authenticator, so AesCipherSigner.signWithKey signs with the initialized
     * Signature directly.
     */
    protected open fun createSignatureAuthenticator(callback: ICryptographyRegularSignCallback): SignatureAuthenticator? {
        return null
    }

    override fun signatureAuthenticator(callback: ICryptographyRegularSignCallback): SignatureAuthenticator? {
        // This method only delegates, so the choice of authenticator is made in
        // createSignatureAuthenticator alone.
        return createSignatureAuthenticator(callback as ICryptographyRegularSignCallback)
    }

    override fun returnSignResult(result: CryptographyBiometricSignResult, callback: ICryptographyRegularSignCallback) {
        // The result is converted and handed to the callback within this same call.
        convertSignResult(result, callback as ICryptographyRegularSignCallback)
    }

    protected fun convertSignResult(result: CryptographyBiometricSignResult, callback: ICryptographyRegularSignCallback) {
        // Example: a Failure with an Other error keeps its message and throwable, and an UnKnown
        // error keeps only its message. Any other error type becomes "internal error" with no
        // throwable, and a null message becomes an empty string.
        val regularResult: CryptographySignResult =
        when (result) {
            is CryptographyBiometricSignResult.Success -> {
                CryptographySignResult.Success(result.signedString)
            }
            is CryptographyBiometricSignResult.Failure -> {
                when (val error = result.error) {
                    is CryptographyActionError.Other -> {

                        CryptographySignResult.Failure(result.error.errorMsg ?: "", error.t)
                    }
                    is CryptographyActionError.UnKnown -> {
                        CryptographySignResult.Failure(result.error.errorMsg ?: "", null)
                    }
                    else -> {
                        CryptographySignResult.Failure("internal error", null)
                    }
                }

            }

        }
        // Each call delivers exactly one result to the callback, whichever branch produced it.
        callback.onResult(regularResult)
    }

}
