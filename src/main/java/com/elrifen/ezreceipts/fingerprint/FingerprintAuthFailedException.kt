/*
 * Wraps a possibly null cause in an Exception; nested ParseError is unchecked.
 */
package com.elrifen.ezreceipts.fingerprint

class FingerprintAuthFailedException(cause: Throwable?) : Exception(cause) {
    class ParseError : RuntimeException()
}
