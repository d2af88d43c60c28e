/*
 * Registers TOTP secrets from otpauth URIs and later computes codes from them, leaving result
 * types, errors and encryption to subclasses through the abstract builders. register validates the
 * URI, serialises the parameters to JSON, encrypts that blob under a fresh random uuid and stores
 * it keyed by that uuid. generateTOTP reads the blob back by the same uuid, decrypts it, rebuilds
 * the parameters and computes the code.
 */
package com.obridex.authentication.crpto.totp

import android.content.Context
import com.google.gson.Gson
import com.obridex.authentication.crpto.CryptoActionResult
import com.obridex.authentication.crpto.CryptoError
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorResponse.Failure
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorResponse.Success
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.JsonStringConvertor
import com.ts.coresdk.TSSharedPreferencesSDK
import java.util.UUID

abstract class TSTOTPManagerImp<
        CONTEXT : Context,
        ERROR : CryptoError,
        REGISTER_RESULT,
        GENERATE_TOTP_RESULT>
{
    companion object{
        /**
         * Used only to mix a challenge into the secret.
         */
        private const val HMAC_SHA256 = "HmacSHA256"
    }
    /**
     * Each failure returns at once, so nothing is stored unless validation, serialisation and
     * encryption all succeed.
     */
    suspend fun register(context: CONTEXT, uriString: String): REGISTER_RESULT {
        val totpParameters = TOTPUtils.parseUriParameters(uriString)

        when (val response = TSTOTPParametersValidator.validateParameters(uriString, totpParameters)) {
            is Failure -> {
                return buildValidateTOTPErrorResponse(response.error)
            }
            // Success is a singleton, so this branch lets the flow continue.
            Success -> {}
        }

        // A throw and a null blob both become the internal error, with no parameters.
        val paramBlob = try {
            totpParameters.toJsonBlob()
        } catch (_: Throwable) {
            null
        } ?: return buildRegisterResult(buildInternalError(), null)

        val uuid = UUID.randomUUID().toString()
        when (val response = encryptParams(context, uuid, paramBlob)) {
            is CryptoActionResult.Failure -> {
                return buildRegisterResult(response, null)
            }
            is CryptoActionResult.Success -> {
                // Only the encrypted form is persisted, and the returned uuid is the handle
                // generateTOTP needs.
                TSSharedPreferencesSDK.putString(context, AuthSDKModule.subSystemName(), uuid, response.result)
                return buildRegisterResult(CryptoActionResult.Success(uuid), totpParameters)
            }
        }
    }

    /**
     * An unknown uuid returns not-registered before any decryption, and decrypted parameters that
     * cannot be rebuilt give the internal error.
     */
    suspend fun generateTOTP(context: CONTEXT, uuid: String, challenge: String? = null): GENERATE_TOTP_RESULT {
        val paramBlob = TSSharedPreferencesSDK.getString(context, AuthSDKModule.subSystemName(), uuid, null)
            ?: return buildGenerateCodeNotRegisteredResponse()

        when (val response = decryptParams(context, uuid, paramBlob)) {
            is CryptoActionResult.Failure -> {
                return buildGenerateCodeResult(response)
            }
            is CryptoActionResult.Success -> {
                val totpParameters = response.result.toTSTOTPParameters()
                if (totpParameters != null) {
                    try {
                        val secret = totpParameters.secret ?: ""
                        val secretDecoded = TOTPUtils.base32Decode(secret)
                        // With a challenge, the key becomes an HMAC-SHA256 of the challenge keyed
                        // by the secret string's bytes. With no challenge, or a null HMAC result,
                        // the Base32-decoded secret is used.
                        val secretDecodedAndSigned = challenge?.let {
                            TOTPUtils.hmacSha(secret.toByteArray(), it.toByteArray(), HMAC_SHA256 ) ?: secretDecoded
                        } ?: secretDecoded

                        // Absent digits, algorithm or period, which the validator accepts, take
                        // the otpauth defaults: 6 digits, SHA1 and 30 s.
                        val digits = totpParameters.digits ?: "6"
                        val algorithm = totpParameters.algorithm ?: "SHA1"
                        val period = totpParameters.period ?: "30"

                        // The counter is whole periods since the epoch: at 1,700,000,000,000 ms
                        // with period 30, 1,700,000,000 / 30 = 56,666,666. A value that parseInt
                        // rejects throws into the catch.
                        val totp = TOTPUtils.generateTOTPByParameters(
                            secretDecodedAndSigned,
                            System.currentTimeMillis() / 1000 / Integer.parseInt(period),
                            Integer.parseInt(digits),
                            algorithm
                        )
                        return buildGenerateCodeResult(CryptoActionResult.Success(totp))
                    } catch (t: Throwable) {
                        return buildGenerateCodeThrowableResponse(t)
                    }
                }
                return buildGenerateCodeResult(buildInternalError())
            }
        }
    }

    protected abstract fun buildGenerateCodeResult(result: CryptoActionResult<ERROR>): GENERATE_TOTP_RESULT

    protected abstract fun buildGenerateCodeThrowableResponse(t: Throwable): GENERATE_TOTP_RESULT

    protected abstract fun buildInternalError(): CryptoActionResult<ERROR>

    protected abstract suspend fun buildValidateTOTPErrorResponse(response: TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults): REGISTER_RESULT

    protected abstract fun buildRegisterResult(result: CryptoActionResult<ERROR>, totpParameters: TOTPParameters?) : REGISTER_RESULT

    /**
     * On success, its result string is what gets stored under the uuid.
     */
    protected abstract suspend fun encryptParams(context: CONTEXT, uuid: String, paramsBlob: String) : CryptoActionResult<ERROR>

    /**
     * Must return the original JSON blob for the same uuid.
     */
    protected abstract suspend fun decryptParams(context: CONTEXT, uuid: String, paramsBlobEncrypted: String) : CryptoActionResult<ERROR>

    protected abstract fun buildGenerateCodeNotRegisteredResponse() : GENERATE_TOTP_RESULT
}
