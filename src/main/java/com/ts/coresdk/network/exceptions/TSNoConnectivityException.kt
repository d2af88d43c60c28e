package com.ts.coresdk.network.exceptions

/**
 * Nested Exception extends RuntimeException, so callers need not declare it.
 */
open class TSNoConnectivityException {
    open class Exception : RuntimeException()
}
