/*
 * Implements the regular, non-biometric variant of a generic TOTP manager, with a Context serving
 * as the encryptor/decryptor. Parameter encryption and decryption go to the regular crypto
 * actions. Crypto and validation errors become TOTP register and generate results. These overrides
 * hold no state of their own.
 */
package com.obridex.authentication.crpto.totp

import android.content.Context
import com.obridex.authentication.crpto.CryptoActionResult
import com.obridex.authentication.crpto.CryptoActionResult.Failure
import com.obridex.authentication.crpto.CryptoActionResult.Success
import com.obridex.authentication.crpto.CryptoActionsSupplier
import com.obridex.authentication.crpto.erros.RegularActionError
import com.obridex.authentication.crpto.erros.RegularActionError.GenerateKeyFailed
import com.obridex.authentication.crpto.erros.RegularActionError.LoadKeyFailed
import com.obridex.authentication.crpto.totp.TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults.*

internal class TSRegularTOTPManagerImp :
    TSTOTPManagerImp<Context, RegularActionError, TSTOTPRegisterResult, TSTOTPGenerateResult>()
{
    // Both fields of the internal error are left null, so this failure carries no message or
    // cause.
    override fun buildInternalError(): CryptoActionResult<RegularActionError> =
        Failure(RegularActionError.InternalError(null, null))

    // The same Context is used to pick the regular crypto actions from the supplier and is then
    // passed into encrypt along with the value and key.
    override suspend fun encryptParams(
        parametersEncryptorDecryptor: Context,
        value: String,
        key: String): CryptoActionResult<RegularActionError> =
        CryptoActionsSupplier
            .getRegularCryptoActions(parametersEncryptorDecryptor)
            .encrypt(parametersEncryptorDecryptor, value, key)

    // Decryption follows the same pattern as encryptParams: the same actions lookup, with decrypt
    // instead of encrypt and value and key forwarded unchanged.
    override suspend fun decryptParams(
        parametersEncryptorDecryptor: Context,
        value: String,
        key: String): CryptoActionResult<RegularActionError> =
        CryptoActionsSupplier
            .getRegularCryptoActions(parametersEncryptorDecryptor)
            .decrypt(parametersEncryptorDecryptor, value, key)

    // Each validator error maps to the TOTPError of the same name. This when is used as an
    // expression with no else, so a new validator error will not compile until it is mapped here.
    override suspend fun buildValidateTOTPErrorResponse(
        error: TSTOTPParametersValidator.TSTOTPParametersValidatorErrorResults
    ): TSTOTPRegisterResult =
        when (error)
        {
            IncorrectURIFormat -> TSTOTPRegisterResult.Failure(
                TOTPError.IncorrectURIFormat)

            InvalidSecret -> TSTOTPRegisterResult.Failure(
                TOTPError.InvalidSecret)

            InvalidAlgorithm -> TSTOTPRegisterResult.Failure(
                TOTPError.InvalidAlgorithm)

            InvalidPeriod -> TSTOTPRegisterResult.Failure(
                TOTPError.InvalidPeriod)

            InvalidDigits -> TSTOTPRegisterResult.Failure(
                TOTPError.InvalidDigits)
        }

    // A crypto success still fails as Internal when totpParameters is null, because the success
    // result needs them. Errors map by kind: InternalError and Error both become Internal, and
    // ApiNotSupported maps to its own case. Key generation and loading failures keep their
    // throwable, and a null errorMsg becomes "", so a GenerateKeyFailed with a null errorMsg gives
    // GenerateKeyFailed("", t).
    override fun buildRegisterResult(
        actionResult: CryptoActionResult<RegularActionError>,
        totpParameters: TOTPParameters?)
            : TSTOTPRegisterResult =
        when (actionResult)
        {
            is Success ->
                if (totpParameters != null)
                {
                    // The action's result string becomes the first field of the success, next to
                    // the parameters.
                    TSTOTPRegisterResult.Success(actionResult.result, totpParameters)
                } else
                {
                    TSTOTPRegisterResult.Failure(TOTPError.Internal)
                }

            is Failure -> when (val error = actionResult.error)
            {
                is RegularActionError.InternalError ->
                    TSTOTPRegisterResult.Failure(TOTPError.Internal)

                is RegularActionError.Error ->
                    TSTOTPRegisterResult.Failure(TOTPError.Internal)

                is GenerateKeyFailed ->
                    TSTOTPRegisterResult.Failure(TOTPError.GenerateKeyFailed(
                        error.errorMsg ?: "", error.t))

                is LoadKeyFailed ->
                    TSTOTPRegisterResult.Failure(TOTPError.LoadKeyFailed(
                        error.errorMsg ?: "", error.t))

                is RegularActionError.ApiNotSupported ->
                    TSTOTPRegisterResult.Failure(TOTPError.ApiNotSupported)
            }
        }

	// Uses the same error mapping as buildRegisterResult, but a Success needs no parameters: its
	// result string is returned as the code.
	override fun buildGenerateCodeResult(actionResult: CryptoActionResult<RegularActionError>): TSTOTPGenerateResult =
		when (actionResult)
		{
			is Success -> TSTOTPGenerateResult.Success(actionResult.result)
			is Failure ->
				when (val error = actionResult.error)
				{
					is RegularActionError.InternalError ->
						TSTOTPGenerateResult.Failure(TOTPError.Internal)

					is RegularActionError.Error ->
						TSTOTPGenerateResult.Failure(TOTPError.Internal)

					is GenerateKeyFailed ->
						TSTOTPGenerateResult.Failure(TOTPError.GenerateKeyFailed(
							error.errorMsg ?: "", error.t))

					is LoadKeyFailed ->
						TSTOTPGenerateResult.Failure(TOTPError.LoadKeyFailed(
							error.errorMsg ?: "", error.t))

					is RegularActionError.ApiNotSupported ->
						TSTOTPGenerateResult.Failure(TOTPError.ApiNotSupported)
				}
		}

	// Returns a fixed NotRegistered failure; the caller decides when it applies.
	override fun buildGenerateCodeNotRegisteredResponse(): TSTOTPGenerateResult =
		TSTOTPGenerateResult.Failure(TOTPError.NotRegistered)

	// The throwable is discarded, so its type and message never reach the Internal failure.
	override fun buildGenerateCodeThrowableResponse(throwable: Throwable): TSTOTPGenerateResult =
		TSTOTPGenerateResult.Failure(TOTPError.Internal)


    class ParseException : RuntimeException()
}
