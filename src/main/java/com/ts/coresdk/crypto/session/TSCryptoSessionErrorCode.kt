package com.ts.coresdk.crypto.session

/**
 * Why a crypto session could not start; [errorCode] is the number passed on to SDK callers.
 */
enum class TSCryptoSessionErrorCode(val errorCode: Int) {
    KeyExchangeFailed(1),
    FailedToParseKeyExchangeResponse(2),
}
