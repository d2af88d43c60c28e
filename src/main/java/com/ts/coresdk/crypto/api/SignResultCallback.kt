package com.ts.coresdk.crypto.api

/**
 * [ICryptographyRegularSignCallback] split in two: the signed string goes to [signSuccess], a
 * failure to [signFailure] as a [CryptographyError.InternalFailure] with its message and cause.
 */
abstract class SignResultCallback : ICryptographyRegularSignCallback {

    abstract fun signSuccess(signature: String)

    abstract fun signFailure(error: BaseCryptographyError)

    override fun onResult(result: CryptographySignResult) {
        when (result) {
            is CryptographySignResult.Success -> signSuccess(result.signedString)
            is CryptographySignResult.Failure -> signFailure(CryptographyError.InternalFailure(result.errorMessage, result.throwable))
        }
    }
}
