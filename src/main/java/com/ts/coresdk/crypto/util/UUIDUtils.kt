/*
 * Converts between byte arrays, hex text and Base64, and draws random bytes from one SecureRandom
 * that is created on first use and then kept in random. generateRandomHexString feeds
 * generateRandomBytes into hexStringFromByteArray, so its length counts hex characters rather than
 * bytes. hexToBase64 encodes hex text directly, shifting four bits per digit into six-bit Base64
 * groups.
 */
package com.ts.coresdk.crypto.util

import android.util.Base64
import androidx.annotation.Keep
import java.security.SecureRandom
import java.util.Formatter

@Keep
internal object UUIDUtils {

    internal open class ArrayOutOfBoundsException : RuntimeException()

    var random: SecureRandom? = null

    fun generateRandomHexString(length: Int): String {
        return hexStringFromByteArray(generateRandomBytes(length))
    }

    /**
     * Formatter with %02x prints each Byte as exactly two digits and shows negative bytes
     * unsigned, so -1 becomes ff.
     */
    fun hexStringFromByteArray(bytes: ByteArray): String {
        val result = Formatter()
        for (b in bytes) {
            result.format("%02x", b)
        }
        val sb = result.toString()
        result.close()
        return sb
    }

    fun asciiToHex(str: String): String {
        return str.toByteArray().joinToString(separator = "") { byte ->
            var result = Integer.toString(byte.toInt() and 0xff, 16)
            if (result.length == 1) {
                result = "0$result"
            }
            result
        }
    }

    fun byteArrayToBase64(input: ByteArray): String {
        val restoredBytes = ByteArray(input.size)
        for (i in input.indices) {
            restoredBytes[i] = input[i]
        }
        return Base64.encodeToString(
            restoredBytes,
            Base64.NO_WRAP
        )
    }

    fun base64ToByteArray(input: String): ByteArray {
        return Base64.decode(input, Base64.NO_WRAP)
    }

    /**
     * Returns length / 2 bytes so that their hex form has length characters; an odd length such as
     * 7 gives 3 bytes, which is six characters.
     */
    fun generateRandomBytes(length: Int): ByteArray {
        if (random == null) {
            random = SecureRandom()
        }
        val randomBytes = ByteArray(length / 2)
        random?.nextBytes(randomBytes)
        return randomBytes
    }


    fun hexToBase64(hexString: String): String {

        var bitBuffer = 0 // use an integer for buffering bits
        var numBits = 0 // number of relevant bits in bitBuffer
        val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
        val result = StringBuilder()

        for (i in hexString.indices) {
            bitBuffer = (bitBuffer shl 4) + hexString[i].toString().toInt(16)
            numBits += 4

            if (numBits >= 6) {
                // Emits the top six buffered bits. For "ff" the buffer is 255 with 8 bits, giving
                // index 63, which is '/'; the mask 0xff shr 6 then keeps 3, with 2 bits left.
                result.append(ALPHABET[bitBuffer shr numBits - 6])
                bitBuffer = bitBuffer and (0xff shr 8 - numBits + 6) // clear out bits already used
                numBits -= 6
            }
        }

        if (numBits > 0) {
            // Left-aligns the leftover bits into six: 3 shl 4 is 48, which is 'w', and the padding
            // loop turns the result into "/w==".
            result.append(ALPHABET[bitBuffer shl 6 - numBits])
        }

        while (result.length % 4 != 0) {
            result.append("=")
        }

        return result.toString()
    }
}
