/*
 * Turns an otpauth TOTP URI into a stored record and later computes time-based codes from it.
 * generate parses and validates the URI, serialises the parameters to JSON and passes them to
 * storeSecret. It saves the result in shared preferences under a random UUID, which is the handle
 * given back. computeCode looks that handle up, recovers the parameters through fetchStoredParams
 * and JSON parsing, and derives the code from the current time, with every return value shaped by
 * the abstract hooks.
 */
package app.totp

import android.content.Context
import com.obridex.authentication.crpto.CryptoActionResult
import com.obridex.authentication.gen.AuthSDKModule
import com.ts.coresdk.JsonStringConvertor
import com.ts.coresdk.TSSharedPreferencesSDK
import java.util.UUID

internal abstract class TotpManager() {

    suspend fun generate(context: Context, uri: String): Any? {
        val params = TotpCodec.parseParameters(uri)
        when (val validationResult = TotpUriValidator.validateUri(uri, params)) {
            is TotpUriValidator.ValidationResult.Failure -> return handleUriError(validationResult.error)
            else -> {}
        }
        val jsonString = JsonStringConvertor.stringify(params)
            ?: return finish(getEmptyState(), null)

        // The random UUID is both the preferences key and the handle that computeCode must later
        // receive.
        val uuid = UUID.randomUUID().toString()
        when (val stored = storeSecret(context, uuid, jsonString)) {
            is CryptoActionResult.Failure -> return finish(stored, null)
            is CryptoActionResult.Success -> {
                // The preferences entry is written only after storeSecret succeeds, so a failed
                // store leaves nothing under this uuid.
                TSSharedPreferencesSDK.putString(
                    context,
                    AuthSDKModule.subSystemName(),
                    uuid,
                    stored.result
                )
                return finish(
                    result = CryptoActionResult.Success(uuid),
                    params = params
                )
            }
        }
    }

    suspend fun computeCode(context: Context, uuid: String, deviceId: String?): Any? {
        val stored = TSSharedPreferencesSDK.getString(context, AuthSDKModule.subSystemName(), uuid, null)
            ?: return getMissingSecret()

        val decryptResult = fetchStoredParams(context, uuid, stored)
        val storedValue = when (decryptResult) {
            is CryptoActionResult.Failure -> return onStoredState(decryptResult)
            is CryptoActionResult.Success -> decryptResult.result
        }
        val recovered = JsonStringConvertor.parse(storedValue, TotpParameters::class.java)
            ?: return onStoredState(getEmptyState())

        return try {
            // The secret is decoded before the device id check, so the decoded bytes stay the key
            // when hmac returns null. With a device id, hmac gets the secret's UTF-8 text, not its
            // decoded bytes.
            val secretString = recovered.secret ?: ""
            var secretBytes = TotpCodec.decodeSecret(secretString)
            // With a device id, the key is derived from the secret and that id
            if (deviceId != null) {
                TotpCodec.hmac(
                    secretString.toByteArray(Charsets.UTF_8),
                    deviceId.toByteArray(Charsets.UTF_8),
                    "HmacSHA256",
                )?.let {
                    secretBytes = it
                }
            }
            // Missing digits, algorithm or period, which generate accepts, take the otpauth
            // defaults: 6 digits, SHA1 and 30 s.
            val digitsStr = recovered.digits ?: "6"
            val algorithm = recovered.algorithm ?: "SHA1"
            val periodStr = recovered.period ?: "30"
            // The counter is whole Unix seconds divided by the period, both truncated. At 95 s
            // with a 30 s period it is 3, and it stays 3 until 120 s.
            val counter = (System.currentTimeMillis() / 1000) / periodStr.toInt()
            val code = TotpCodec.generateCode(
                secretBytes,
                counter,
                digitsStr.toInt(),
                algorithm
            )
            onStoredState(CryptoActionResult.Success(code))
        } catch (error: Throwable) {
            onError(error)
        }
    }

    abstract fun getEmptyState(): CryptoActionResult<*>

    abstract suspend fun handleUriError(error: TotpUriValidator.UriError): Any?

    abstract fun finish(
        result: CryptoActionResult<*>,
        params: TotpParameters?,
    ): Any?

    abstract fun getMissingSecret(): Any?

    abstract suspend fun fetchStoredParams(
        context: Context,
        uuid: String,
        encrypted: String,
    ): CryptoActionResult<*>

    /**
     * Receives the computed code on success as well as fetch failures and the empty state.
     */
    abstract fun onStoredState(result: CryptoActionResult<*>): Any?

    abstract fun onError(error: Throwable): Any

    abstract suspend fun storeSecret(
        context: Context,
        uuid: String,
        payloadJson: String,
    ): CryptoActionResult<*>

    companion object
}
