/*
 * Reports missing network as an IOException with a fixed message.
 */
package com.ts.coresdk.network.exceptions

open class TSNoConnectivityException : java.io.IOException("No network connectivity") {
    open class Exception : RuntimeException()
}
