/*
 * Checks the SDK's TOTPUtils chain against RFC 6238 test vectors at fixed Unix times. The chain
 * parses an otpauth URI into secret, period, digits and algorithm, Base32-decodes the secret, and
 * generates the code.
 */
package com.obridex.authentication.crpto.totp

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The SDK's TOTP rule (otpauth URI -> Base32 secret -> RFC 6238 code) against the RFC 6238
 * appendix B vectors.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TotpRfc6238Test {

    /**
     * The counter is the time divided by the URI's period with integer division (for example, 59 /
     * 30 = 1); each !! throws a NullPointerException if the parsed value is null.
     */
    private fun code(uri: String, unixSeconds: Long): String {
        val params = TOTPUtils.parseUriParameters(uri)
        return TOTPUtils.generateTOTPByParameters(
            TOTPUtils.base32Decode(params.secret!!),
            unixSeconds / params.period!!.toLong(),
            params.digits!!.toInt(),
            params.algorithm!!,
        )
    }

    @Test
    fun codesMatchRfc6238Vectors() {
        // Base32 of the ASCII seeds "12345678901234567890" (SHA1) and "1234...9012" (SHA256).
        val sha1 = "otpauth://totp/Bank:alice?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ&algorithm=SHA1&digits=8&period=30&issuer=Bank"
        // The SHA-256 seed is longer, so its Base32 secret is longer than the SHA-1 one.
        val sha256 = "otpauth://totp/Bank:alice?secret=GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQGEZA&algorithm=SHA256&digits=8&period=30"
        assertEquals("94287082", code(sha1, 59))
        assertEquals("07081804", code(sha1, 1111111109))
        assertEquals("89005924", code(sha1, 1234567890))
        assertEquals("46119246", code(sha256, 59))
        assertEquals("91819424", code(sha256, 1234567890))
        assertEquals("90698825", code(sha256, 2000000000))
    }
}
