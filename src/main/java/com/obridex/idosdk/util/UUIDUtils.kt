/*
 * Builds random hex strings by filling a byte array from a lazily created SecureRandom and writing
 * each byte as two lowercase hex digits.
 */
package com.obridex.idosdk.util

import java.security.SecureRandom

/**
 * Static helper class to generate random hex strings.
 */
object UUIDUtils {
    class Exception : RuntimeException()
    var random: SecureRandom? = null

    fun generateRandomHexString(length: Int): String {
        if (random == null) {
            random = SecureRandom()
        }
        // Odd lengths round down, so a length of 7 gives 3 bytes and 6 characters.
        val byteArray = ByteArray(length / 2)
        random?.nextBytes(byteArray)
        return hexStringFromByteArray(byteArray)
    }

    fun hexStringFromByteArray(bytes: ByteArray): String {
        return bytes.joinToString(separator = "") { "%02x".format(it) }
    }
}
