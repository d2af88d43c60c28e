/*
 * An open RuntimeException subtype that adds no members or message.
 */
package com.ts.coresdk.crypto

internal open class BaseKeyPairIOException :RuntimeException()
