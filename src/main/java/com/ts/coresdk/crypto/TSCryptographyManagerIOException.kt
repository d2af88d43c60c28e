/*
 * An open RuntimeException subtype that adds no members or message.
 */
package com.ts.coresdk.crypto

open class TSCryptographyManagerIOException :RuntimeException()
