/*
 * Adapts the shared TotpManager flow to biometric key operations, supplying hooks that store a
 * secret through register and read it back through verify on a controller built for a
 * FragmentActivity. Every outcome is translated into the biometric error vocabulary. URI
 * validation errors become BiometricTotpResult failures one-for-one. Key-operation outcomes are
 * mapped twice with the same error table: into BiometricTotpStatus by onStoredState and into
 * BiometricTotpResult by finish. Both context hooks cast the incoming Context to FragmentActivity,
 * so an activity must be passed rather than an application context. Each register or verify call
 * builds a fresh controller, and the handler keeps no state of its own.
 */
package app.totp

import android.content.Context
import androidx.fragment.app.FragmentActivity
import auth.AuthControllerFactory
import com.obridex.authentication.crpto.CryptoActionResult
import com.obridex.authentication.crpto.erros.BiometricActionError
import com.obridex.authentication.crpto.totp.BiometricTOTPError

/**
 * The first type argument is the value produced for URI errors and finished operations; the second
 * is the status built from stored-key outcomes and from exceptions.
 */
class BiometricTotpHandler : TotpManager<BiometricTotpResult, BiometricTotpStatus>() {
    /**
     * If this value reaches finish or onStoredState, the InternalError branch turns its null
     * message into BiometricTOTPError.Internal(""), since errorMsg ?: "" yields an empty string.
     */
    override fun getEmptyState(): CryptoActionResult<*> =
        CryptoActionResult.Failure(BiometricActionError.InternalError(null, null))

    /**
     * Each validator error is carried over under the same name. The when has no else branch, so a
     * new UriError case stops compiling here until it is mapped.
     */
    override suspend fun handleUriError(error: TotpUriValidator.UriError): BiometricTotpResult =
        when (error) {
            TotpUriValidator.UriError.IncorrectURIFormat ->
                BiometricTotpResult.Failure(BiometricTOTPError.IncorrectURIFormat)

            TotpUriValidator.UriError.InvalidSecret ->
                BiometricTotpResult.Failure(BiometricTOTPError.InvalidSecret)

            TotpUriValidator.UriError.InvalidAlgorithm ->
                BiometricTotpResult.Failure(BiometricTOTPError.InvalidAlgorithm)

            TotpUriValidator.UriError.InvalidPeriod ->
                BiometricTotpResult.Failure(BiometricTOTPError.InvalidPeriod)

            TotpUriValidator.UriError.InvalidDigits ->
                BiometricTotpResult.Failure(BiometricTOTPError.InvalidDigits)
        }

    /**
     * This runs verify, not register, on the controller. The cast throws ClassCastException for
     * any Context that is not a FragmentActivity, such as an application context.
     */
    override suspend fun fetchStoredParams(
        context: Context,
        uuid: String,
        secret: String
    ): CryptoActionResult<*> =
        verifyFragment(context as FragmentActivity, uuid, secret)

    /**
     * This runs register on the controller, with the same FragmentActivity cast as above.
     */
    override suspend fun storeSecret(
        context: Context,
        uuid: String,
        secret: String
    ): CryptoActionResult<*> =
        registerFragment(context as FragmentActivity, uuid, secret)

    /**
     * Reported as NotRegistered, which carries no message or cause.
     */
    override fun getMissingSecret(): BiometricTotpStatus =
        BiometricTotpStatus.Failure(BiometricTOTPError.NotRegistered)

    /**
     * Success passes result.result through unchanged, and failures are translated by error type.
     * GenerateKeyFailed and LoadKeyFailed keep their throwable and default a null message to "".
     * InternalError, Other and UnKnown all collapse into Internal, and ApiNotSupported drops any
     * message. The remaining cases forward errorMsg as it is, possibly null. For example, a
     * LoadKeyFailed error with a null errorMsg and cause e becomes
     * BiometricTOTPError.LoadKeyFailed("", e).
     */
    override fun onStoredState(result: CryptoActionResult<*>): BiometricTotpStatus =
        when (result) {
            is CryptoActionResult.Success ->
                BiometricTotpStatus.Success(result.result)

            is CryptoActionResult.Failure ->
                when (result.error) {
                    is BiometricActionError.ApiNotSupported ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.ApiNotSupported)

                    is BiometricActionError.Canceled ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.Canceled(result.error.errorMsg))

                    is BiometricActionError.GenerateKeyFailed ->
                        BiometricTotpStatus.Failure(
                            BiometricTOTPError.GenerateKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )

                    is BiometricActionError.InternalError ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.Internal(result.error.errorMsg ?: ""))

                    is BiometricActionError.LoadKeyFailed ->
                        BiometricTotpStatus.Failure(
                            BiometricTOTPError.LoadKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )

                    is BiometricActionError.Lockout ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.Lockout(result.error.errorMsg))

                    is BiometricActionError.LockoutPermanent ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.LockoutPermanent(result.error.errorMsg))

                    is BiometricActionError.NegativeButton ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.NegativeButton(result.error.errorMsg))

                    is BiometricActionError.NoMatch ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.NoMatch(result.error.errorMsg))

                    is BiometricActionError.NoSpace ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.NoSpace(result.error.errorMsg))

                    is BiometricActionError.Other ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.Internal(result.error.errorMsg ?: ""))

                    is BiometricActionError.TimeOut ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.TimeOut(result.error.errorMsg))

                    is BiometricActionError.UnKnown ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.Internal(result.error.errorMsg ?: ""))

                    is BiometricActionError.UnableToProcess ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.UnableToProcess(result.error.errorMsg))

                    is BiometricActionError.UserCanceled ->
                        BiometricTotpStatus.Failure(BiometricTOTPError.UserCanceled(result.error.errorMsg))
                }
        }

    /**
     * The throwable is discarded: every exception becomes Internal with an empty message, so the
     * cause cannot be recovered from the returned status.
     */
    override fun onError(t: Throwable): BiometricTotpStatus =
        BiometricTotpStatus.Failure(BiometricTOTPError.Internal(""))

    /**
     * The Failure branch mirrors onStoredState case for case, so a change to one table needs the
     * same change in the other to keep status and result in step for the same error.
     */
    override fun finish(
        result: CryptoActionResult<*>,
        totpParameters: TotpParameters?
    ): BiometricTotpResult =
        when (result) {
            is CryptoActionResult.Success ->
                // A successful key operation still needs parsed parameters to build a result
                if (totpParameters != null) {
                    // result.result fills the uuid field of the success value.
                    BiometricTotpResult.Success(result.result, totpParameters)
                } else {
                    // Missing parameters are reported as GenerateKeyFailed with a fixed message
                    // and no cause, even though the key operation itself succeeded.
                    BiometricTotpResult.Failure(
                        BiometricTOTPError.GenerateKeyFailed("totp params object is null", null)
                    )
                }

            is CryptoActionResult.Failure ->
                when (result.error) {
                    is BiometricActionError.ApiNotSupported ->
                        BiometricTotpResult.Failure(BiometricTOTPError.ApiNotSupported)

                    is BiometricActionError.Canceled ->
                        BiometricTotpResult.Failure(BiometricTOTPError.Canceled(result.error.errorMsg))

                    is BiometricActionError.GenerateKeyFailed ->
                        BiometricTotpResult.Failure(
                            BiometricTOTPError.GenerateKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )

                    is BiometricActionError.InternalError ->
                        BiometricTotpResult.Failure(BiometricTOTPError.Internal(result.error.errorMsg ?: ""))

                    is BiometricActionError.LoadKeyFailed ->
                        BiometricTotpResult.Failure(
                            BiometricTOTPError.LoadKeyFailed(
                                result.error.errorMsg ?: "",
                                result.error.t
                            )
                        )

                    is BiometricActionError.Lockout ->
                        BiometricTotpResult.Failure(BiometricTOTPError.Lockout(result.error.errorMsg))

                    is BiometricActionError.LockoutPermanent ->
                        BiometricTotpResult.Failure(BiometricTOTPError.LockoutPermanent(result.error.errorMsg))

                    is BiometricActionError.NegativeButton ->
                        BiometricTotpResult.Failure(BiometricTOTPError.NegativeButton(result.error.errorMsg))

                    is BiometricActionError.NoMatch ->
                        BiometricTotpResult.Failure(BiometricTOTPError.NoMatch(result.error.errorMsg))

                    is BiometricActionError.NoSpace ->
                        BiometricTotpResult.Failure(BiometricTOTPError.NoSpace(result.error.errorMsg))

                    is BiometricActionError.Other ->
                        BiometricTotpResult.Failure(BiometricTOTPError.Internal(result.error.errorMsg ?: ""))

                    is BiometricActionError.TimeOut ->
                        BiometricTotpResult.Failure(BiometricTOTPError.TimeOut(result.error.errorMsg))

                    is BiometricActionError.UnKnown ->
                        BiometricTotpResult.Failure(BiometricTOTPError.Internal(result.error.errorMsg ?: ""))

                    is BiometricActionError.UnableToProcess ->
                        BiometricTotpResult.Failure(BiometricTOTPError.UnableToProcess(result.error.errorMsg))

                    is BiometricActionError.UserCanceled ->
                        BiometricTotpResult.Failure(BiometricTOTPError.UserCanceled(result.error.errorMsg))
                }
        }

    /**
     * Builds a new controller for this activity on every call, passes uuid and secret to its
     * register, and returns the controller's outcome without mapping it.
     */
    suspend fun registerFragment(
        activity: FragmentActivity,
        uuid: String,
        secret: String
    ): CryptoActionResult<*> {
        val authController = AuthControllerFactory.createFragmentController(activity)
        return authController.register(activity, uuid, secret)
    }

    /**
     * Same as registerFragment, but calls verify on the fresh controller and returns its outcome
     * unmapped.
     */
    suspend fun verifyFragment(
        activity: FragmentActivity,
        uuid: String,
        secret: String
    ): CryptoActionResult<*> {
        val authController = AuthControllerFactory.createFragmentController(activity)
        return authController.verify(activity, uuid, secret)
    }
}
