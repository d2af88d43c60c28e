/*
 * Supplies the TotpManager hooks for non-biometric key storage. Secrets are registered and
 * verified through a controller created from a plain Context, with no activity cast, and results
 * are expressed as TotpParseResult and RegularTotpStatus. URI validation errors map one-for-one to
 * TOTPError parse failures. Key-operation failures go through one shared table in both
 * onStoredState and finish. In that table, Error and InternalError collapse into
 * TOTPError.Internal, which carries no message, while key generation and loading failures keep
 * their message and cause. Each hook call creates its own controller, and the handler holds no
 * state.
 */
package app.totp

import android.content.Context
import auth.AuthControllerFactory
import com.obridex.authentication.crpto.CryptoActionResult
import com.obridex.authentication.crpto.erros.RegularActionError
import com.obridex.authentication.crpto.totp.TOTPError

/**
 * The first type argument is the parse result handed back to callers; the second is the status
 * derived from stored-key outcomes and exceptions.
 */
class RegularTotpHandler : TotpManager<TotpParseResult, RegularTotpStatus>() {
    /**
     * If this reaches finish or onStoredState, the InternalError branch yields plain
     * TOTPError.Internal with no message.
     */
    override fun getEmptyState(): CryptoActionResult<*> =
        CryptoActionResult.Failure(RegularActionError.InternalError(null, null))

    /**
     * There is no else branch, so a new UriError case must be mapped here before this compiles.
     */
    override suspend fun handleUriError(error: TotpUriValidator.UriError): TotpParseResult =
        when (error) {
            TotpUriValidator.UriError.IncorrectURIFormat ->
                TotpParseResult.ParseFailure(TOTPError.IncorrectURIFormat)

            TotpUriValidator.UriError.InvalidSecret ->
                TotpParseResult.ParseFailure(TOTPError.InvalidSecret)

            TotpUriValidator.UriError.InvalidAlgorithm ->
                TotpParseResult.ParseFailure(TOTPError.InvalidAlgorithm)

            TotpUriValidator.UriError.InvalidPeriod ->
                TotpParseResult.ParseFailure(TOTPError.InvalidPeriod)

            TotpUriValidator.UriError.InvalidDigits ->
                TotpParseResult.ParseFailure(TOTPError.InvalidDigits)
        }

    /**
     * Reads through verify on a controller built from whatever Context is passed; unlike the
     * biometric handler, no FragmentActivity is required.
     */
    override suspend fun fetchStoredParams(
        context: Context,
        uuid: String,
        secret: String
    ): CryptoActionResult<*> {
        val authController = AuthControllerFactory.createController(context)
        return authController.verify(context, uuid, secret)
    }

    /**
     * Calls register on a freshly created controller and returns its outcome unmapped.
     */
    override suspend fun storeSecret(
        context: Context,
        uuid: String,
        secret: String
    ): CryptoActionResult<*> {
        val authController = AuthControllerFactory.createController(context)
        return authController.register(context, uuid, secret)
    }

    /**
     * Reported as NotRegistered, with no message or cause.
     */
    override fun getMissingSecret(): RegularTotpStatus =
        RegularTotpStatus.Failure(TOTPError.NotRegistered)

    /**
     * Success forwards result.result. Among failures, only GenerateKeyFailed and LoadKeyFailed
     * keep detail, pairing the throwable with errorMsg or "" when it is null. ApiNotSupported,
     * Error and InternalError lose any message.
     */
    override fun onStoredState(result: CryptoActionResult<*>): RegularTotpStatus =
        when (result) {
            is CryptoActionResult.Success ->
                RegularTotpStatus.Success(result.result)

            is CryptoActionResult.Failure ->
                when (result.error) {
                    is RegularActionError.ApiNotSupported ->
                        RegularTotpStatus.Failure(TOTPError.ApiNotSupported)

                    is RegularActionError.Error ->
                        RegularTotpStatus.Failure(TOTPError.Internal)

                    is RegularActionError.GenerateKeyFailed ->
                        RegularTotpStatus.Failure(
                            TOTPError.GenerateKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )

                    is RegularActionError.InternalError ->
                        RegularTotpStatus.Failure(TOTPError.Internal)

                    is RegularActionError.LoadKeyFailed ->
                        RegularTotpStatus.Failure(
                            TOTPError.LoadKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )
                }
        }

    /**
     * Every throwable becomes TOTPError.Internal, and the exception itself is not kept.
     */
    override fun onError(t: Throwable): RegularTotpStatus =
        RegularTotpStatus.Failure(TOTPError.Internal)

    /**
     * The Failure branch mirrors onStoredState case for case, so edits to one table need matching
     * edits to the other.
     */
    override fun finish(
        result: CryptoActionResult<*>,
        totpParameters: TotpParameters?
    ): TotpParseResult =
        when (result) {
            is CryptoActionResult.Success ->
                if (totpParameters != null) {
                    // result.result fills the first field of ParseSuccess, next to the parsed
                    // parameters.
                    TotpParseResult.ParseSuccess(result.result, totpParameters)
                } else {
                    // Unlike the biometric handler, missing parameters here give plain Internal
                    // rather than GenerateKeyFailed with a message.
                    TotpParseResult.ParseFailure(TOTPError.Internal)
                }

            is CryptoActionResult.Failure ->
                when (result.error) {
                    is RegularActionError.ApiNotSupported ->
                        TotpParseResult.ParseFailure(TOTPError.ApiNotSupported)

                    is RegularActionError.Error ->
                        TotpParseResult.ParseFailure(TOTPError.Internal)

                    is RegularActionError.GenerateKeyFailed ->
                        TotpParseResult.ParseFailure(
                            TOTPError.GenerateKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )

                    is RegularActionError.InternalError ->
                        TotpParseResult.ParseFailure(TOTPError.Internal)

                    is RegularActionError.LoadKeyFailed ->
                        TotpParseResult.ParseFailure(
                            TOTPError.LoadKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )
                }
        }
}
