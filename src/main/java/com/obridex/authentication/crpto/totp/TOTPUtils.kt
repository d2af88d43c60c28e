/*
 * Computes one-time codes and reads otpauth URIs, and holds no state of its own.
 * generateTOTPByParameters encodes a counter, signs it through hmacSha and truncates the MAC to a
 * zero-padded decimal code. base32Decode turns Base32 text into raw bytes of the kind that
 * function takes as secret. parseUriParameters gathers the URI's query values, plus the label from
 * getLabelFromOtpAuthUri, into a TOTPParameters of plain strings.
 */
package com.obridex.authentication.crpto.totp

import android.net.Uri

import java.net.URI
import java.nio.ByteBuffer
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

import kotlin.math.pow

internal object TOTPUtils {

    open class IOException : RuntimeException()

    /**
     * [secret] Shared key for computing the HMAC function
     * [counter] Moving factor
     * [codeDigits] Code length
     * [algorithm] Algorithm to use for hashing
     */
    fun generateTOTPByParameters(
        secret: ByteArray,
        counter: Long,
        codeDigits: Int,
        algorithm: String,
    ): String {
        /**
         * The counter becomes 8 bytes in ByteBuffer's default big-endian order. The algorithm name
         * gets an Hmac prefix only when it lacks one, so SHA1 and HmacSHA1 both reach Mac as
         * HmacSHA1.
         */
        val msg = ByteBuffer.allocate(8).putLong(counter).array()
        val crypto =
            hmacSha(secret, msg, if (algorithm.startsWith("Hmac")) algorithm else "Hmac$algorithm")

        /**
         * The low 4 bits of the last MAC byte pick an offset from 0 to 15, and four bytes are read
         * from there, so the MAC must be at least 19 bytes long. Masking the first of those bytes
         * with 0x7f keeps the 31-bit result non-negative.
         */
        val offset: Int = crypto[crypto.size - 1].toInt() and 0xf

        var binary: Int =
            (crypto[offset].toInt() and 0x7f).shl(24) or
                    (crypto[offset + 1].toInt() and 0xff).shl(16) or
                    (crypto[offset + 2].toInt() and 0xff).shl(8) or
                    (crypto[offset + 3].toInt() and 0xff)

        /**
         * With 6 digits powDigits is 1000000, so a value of 1234567890 leaves 567890 and a value
         * of 42 is padded to 000042.
         */
        val powDigits = 10.0.pow(codeDigits).toInt()
        binary %= powDigits

        return binary.toString().padStart(codeDigits, '0')
    }

    /**
     * @throws RuntimeException wrapping [NoSuchAlgorithmException] or
     * [InvalidKeyException]
     */
    fun hmacSha(key: ByteArray, message: ByteArray, algorithm: String): ByteArray = try {
        val hmac = Mac.getInstance(algorithm)
        // An empty key makes SecretKeySpec throw IllegalArgumentException, which is neither of the
        // two caught exceptions and so propagates unchanged.
        val macKey = SecretKeySpec(key, algorithm)
        hmac.init(macKey)
        hmac.doFinal(message)
    } catch (gse: NoSuchAlgorithmException) {
        throw RuntimeException("Algorithm not available: $algorithm", gse)
    } catch (ike: InvalidKeyException) {
        throw RuntimeException("Invalid key for $algorithm", ike)
    }

    private fun getLabelFromOtpAuthUri(otpAuthUri: String): String? = try {
        val uri = URI(otpAuthUri)

        require(uri.scheme == "otpauth" && uri.schemeSpecificPart.startsWith("//totp/"))

        // Extract the label
        uri.schemeSpecificPart
            .substringAfter("totp/")
            .substringBefore("?")
            .substringAfter(":")

    } catch (e: Throwable) {
        null
    }

    const val ALGORITHM_KEY = "algorithm"
    const val SECRET_KEY = "secret"
    const val PERIOD = "period"
    const val DIGITS_KEY = "digits"
    const val ISSUER_KEY = "issuer"

    fun parseUriParameters(
        uriString: String,
    ): TOTPParameters {
        val uri = Uri.parse(uriString)

        // Each value comes from getQueryParameter, which returns the first decoded value when a
        // key repeats. Absent keys leave their field null, and no value is checked here.
        val params = buildMap {
            uri.queryParameterNames.forEach { key ->
                uri.getQueryParameter(key)?.let { put(key, it) }
            }
        }

        // Extract parameters
        val issuer = params[ISSUER_KEY]
        val label = getLabelFromOtpAuthUri(uriString)
        val digits = params[DIGITS_KEY]
        val period = params[PERIOD]
        val secret = params[SECRET_KEY]
        val algorithm = params[ALGORITHM_KEY]

        return TOTPParameters(
            issuer = issuer,
            label = label,
            digits = digits,
            period = period,
            secret = secret,
            algorithm = algorithm
        )
    }

    /**
     * Each character adds 5 bits to buffer, and every full 8 bits are emitted as a byte and then
     * masked off, so buffer stays small. For example, 8 characters give 40 bits and 5 bytes, and
     * leftover bits under 8 are dropped. Any character outside the 32-symbol set, including
     * lowercase letters and =, fails the require. An empty string gives an empty array.
     */
    fun base32Decode(encoded: String): ByteArray {
        val BASE32_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        var buffer = 0
        var bitsLeft = 0
        val output = mutableListOf<Byte>()
        for (char in encoded) {
            val value = BASE32_CHARS.indexOf(char)
            require(value != -1) { "Invalid Base32 character: $char" }
            buffer = (buffer shl 5) or value
            bitsLeft += 5
            while (bitsLeft >= 8) {
                val newByte = (buffer shr (bitsLeft - 8)).toByte()
                output.add(newByte)
                bitsLeft -= 8
                buffer = buffer and ((1 shl bitsLeft) - 1)
            }
        }
        return output.toByteArray()
    }
}
