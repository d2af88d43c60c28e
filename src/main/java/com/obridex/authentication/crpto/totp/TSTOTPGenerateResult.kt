/*
 * Holds a TOTP code generation outcome: the generated code string, or a TOTPError.
 */
package com.obridex.authentication.crpto.totp

sealed interface TSTOTPGenerateResult
{
	data class Success(val code: String) : TSTOTPGenerateResult

	data class Failure(val error: TOTPError) : TSTOTPGenerateResult


	class Exception : RuntimeException()
}
