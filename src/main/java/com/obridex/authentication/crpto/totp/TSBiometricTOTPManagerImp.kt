/*
 * Supplies the biometric hooks of the generic TSTOTPManagerImp. Parameter encryption and
 * decryption go through the biometric crypto actions for the given activity. The remaining
 * overrides turn CryptoActionResult failures, thrown errors and validator errors into the public
 * generate and register result types. Both result builders repeat the same mapping from
 * BiometricActionError to BiometricTOTPError, so a change to one mapping normally needs the same
 * change in the other.
 */
package com.obridex.authentication.crpto.totp

import androidx.fragment.app.FragmentActivity

import com.obridex.authentication.crpto.CryptoActionResult
import com.obridex.authentication.crpto.CryptoActionsSupplier
import com.obridex.authentication.crpto.erros.BiometricActionError

/**
 * The type arguments fix the host to FragmentActivity and the error type to BiometricActionError,
 * so every override below works with those types.
 */
internal class TSBiometricTOTPManagerImp :
    TSTOTPManagerImp<FragmentActivity, BiometricActionError, TSBiometricTOTPRegisterResult, TSBiometricTOTPGenerateResult>() {

    public open class Exception : RuntimeException()

    /**
     * On success, result.result is returned as the code itself. Failures map case by case:
     * InternalError, Other and UnKnown all become Internal, and ApiNotSupported carries no
     * message. Where the target needs text, a null errorMsg becomes the empty string.
     */
    override fun buildGenerateCodeResult(result: CryptoActionResult<out BiometricActionError>): TSBiometricTOTPGenerateResult {
        return when (result) {
            is CryptoActionResult.Failure -> {
                // This when has no else branch and is used as a value, so a new
                // BiometricActionError subtype stops compilation here until it gets a mapping.
                when (result.error) {
                    is BiometricActionError.ApiNotSupported -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.ApiNotSupported
                    )
                    is BiometricActionError.Canceled -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.Canceled((result.error as BiometricActionError.Canceled).errorMsg)
                    )
                    is BiometricActionError.GenerateKeyFailed -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.GenerateKeyFailed(result.error.errorMsg ?: "", result.error.t)
                    )
                    is BiometricActionError.InternalError -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.Internal(result.error.errorMsg ?: "")
                    )
                    is BiometricActionError.LoadKeyFailed -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.LoadKeyFailed(result.error.errorMsg ?: "", result.error.t)
                    )
                    is BiometricActionError.Lockout -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.Lockout((result.error as BiometricActionError.Lockout).errorMsg)
                    )
                    is BiometricActionError.LockoutPermanent -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.LockoutPermanent((result.error as BiometricActionError.LockoutPermanent).errorMsg)
                    )
                    is BiometricActionError.NegativeButton -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.NegativeButton((result.error as BiometricActionError.NegativeButton).errorMsg)
                    )
                    is BiometricActionError.NoMatch -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.NoMatch(result.error.errorMsg)
                    )
                    is BiometricActionError.NoSpace -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.NoSpace((result.error as BiometricActionError.NoSpace).errorMsg)
                    )
                    is BiometricActionError.Other -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.Internal(result.error.errorMsg ?: "")
                    )
                    is BiometricActionError.TimeOut -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.TimeOut((result.error as BiometricActionError.TimeOut).errorMsg)
                    )
                    is BiometricActionError.UnKnown -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.Internal(result.error.errorMsg ?: "")
                    )
                    is BiometricActionError.UnableToProcess -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.UnableToProcess((result.error as BiometricActionError.UnableToProcess).errorMsg)
                    )
                    is BiometricActionError.UserCanceled -> TSBiometricTOTPGenerateResult.Failure(
                        BiometricTOTPError.UserCanceled((result.error as BiometricActionError.UserCanceled).errorMsg)
                    )
                }
            }
            is CryptoActionResult.Success -> TSBiometricTOTPGenerateResult.Success(result.result)
        }
    }

    /**
     * Failures use the same mapping as buildGenerateCodeResult. Success additionally needs
     * parameters, and result.result is returned together with them.
     */
    override fun buildRegisterResult(
        result: CryptoActionResult<out BiometricActionError>,
        parameters: TOTPParameters?
    ): TSBiometricTOTPRegisterResult {
        return when (result) {
            is CryptoActionResult.Failure -> {
                when (result.error) {
                    is BiometricActionError.ApiNotSupported -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.ApiNotSupported
                    )
                    is BiometricActionError.Canceled -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.Canceled((result.error as BiometricActionError.Canceled).errorMsg)
                    )
                    is BiometricActionError.GenerateKeyFailed -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.GenerateKeyFailed(result.error.errorMsg ?: "", result.error.t)
                    )
                    is BiometricActionError.InternalError -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.Internal(result.error.errorMsg ?: "")
                    )
                    is BiometricActionError.LoadKeyFailed -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.LoadKeyFailed(result.error.errorMsg ?: "", result.error.t)
                    )
                    is BiometricActionError.Lockout -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.Lockout((result.error as BiometricActionError.Lockout).errorMsg)
                    )
                    is BiometricActionError.LockoutPermanent -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.LockoutPermanent((result.error as BiometricActionError.LockoutPermanent).errorMsg)
                    )
                    is BiometricActionError.NegativeButton -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.NegativeButton((result.error as BiometricActionError.NegativeButton).errorMsg)
                    )
                    is BiometricActionError.NoMatch -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.NoMatch(result.error.errorMsg)
                    )
                    is BiometricActionError.NoSpace -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.NoSpace((result.error as BiometricActionError.NoSpace).errorMsg)
                    )
                    is BiometricActionError.Other -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.Internal(result.error.errorMsg ?: "")
                    )
                    is BiometricActionError.TimeOut -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.TimeOut((result.error as BiometricActionError.TimeOut).errorMsg)
                    )
                    is BiometricActionError.UnKnown -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.Internal(result.error.errorMsg ?: "")
                    )
                    is BiometricActionError.UnableToProcess -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.UnableToProcess((result.error as BiometricActionError.UnableToProcess).errorMsg)
                    )
                    is BiometricActionError.UserCanceled -> TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.UserCanceled((result.error as BiometricActionError.UserCanceled).errorMsg)
                    )
                }
            }
            is CryptoActionResult.Success -> {
                // A successful crypto step with null parameters still fails, reported as
                // GenerateKeyFailed with a fixed message and no cause.
                if (parameters != null) {
                    TSBiometricTOTPRegisterResult.Success(
                        result.result,
                        parameters
                    )
                } else {
                    TSBiometricTOTPRegisterResult.Failure(
                        BiometricTOTPError.GenerateKeyFailed("totp params object is null", null)
                    )
                }
            }
        }
    }

    /**
     * The crypto actions are looked up afresh for the activity on every call, and keyName and
     * payload are passed through unchanged.
     */
    override suspend fun decryptParams(
        activity: FragmentActivity,
        keyName: String,
        payload: String
    ): CryptoActionResult<out BiometricActionError> {
        return CryptoActionsSupplier.getBiometricCryptoActions(activity)
            .decrypt(activity, keyName, payload)
    }

    /**
     * Mirrors decryptParams with encrypt, using the same lookup and arguments.
     */
    override suspend fun encryptParams(
        activity: FragmentActivity,
        keyName: String,
        payload: String
    ): CryptoActionResult<out BiometricActionError> {
        return CryptoActionsSupplier.getBiometricCryptoActions(activity)
            .encrypt(activity, keyName, payload)
    }


    /**
     * The InternalError branches of both result builders turn this into
     * BiometricTOTPError.Internal.
     */
    override fun buildInternalError(): CryptoActionResult<BiometricActionError> {
        return CryptoActionResult.Failure(BiometricActionError.InternalError(null, null))
    }

    /**
     * The throwable is not used, so every thrown error reaches the caller as Internal with an
     * empty message, whatever its type.
     */
    override fun buildGenerateCodeThrowableResponse(t: Throwable): TSBiometricTOTPGenerateResult {
        return TSBiometricTOTPGenerateResult.Failure(BiometricTOTPError.Internal(""))
    }

    /**
     * Returned as NotRegistered, which carries no message.
     */
    override fun buildGenerateCodeNotRegisteredResponse(): TSBiometricTOTPGenerateResult {
        return TSBiometricTOTPGenerateResult.Failure(BiometricTOTPError.NotRegistered)
    }

    /**
     * Each validator error maps to the BiometricTOTPError of the same name. The when lists the
     * cases without an else, so a new validator case must be added here before this compiles.
     */
    override suspend fun buildValidateTOTPErrorResponse(results: TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults): TSBiometricTOTPRegisterResult {
        return when (results) {
            TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.IncorrectURIFormat -> TSBiometricTOTPRegisterResult.Failure(
                BiometricTOTPError.IncorrectURIFormat
            )
            TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidAlgorithm -> TSBiometricTOTPRegisterResult.Failure(
                BiometricTOTPError.InvalidAlgorithm
            )
            TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidDigits -> TSBiometricTOTPRegisterResult.Failure(
                BiometricTOTPError.InvalidDigits
            )
            TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidPeriod -> TSBiometricTOTPRegisterResult.Failure(
                BiometricTOTPError.InvalidPeriod
            )
            TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.InvalidSecret -> TSBiometricTOTPRegisterResult.Failure(
                BiometricTOTPError.InvalidSecret
            )
        }
    }
}
