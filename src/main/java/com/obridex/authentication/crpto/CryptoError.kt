package com.obridex.authentication.crpto

/**
 * An error of an encrypt or decrypt action of the authentication SDK, with its message.
 */
interface CryptoError {
    val errorMsg: String?
}
