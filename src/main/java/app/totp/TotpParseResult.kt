/*
 * Carries the outcome of parsing a TOTP setup: either the stored uuid with its parameters, or a
 * TOTPError.
 */
package app.totp

import com.obridex.authentication.crpto.totp.TOTPParameters as TotpParameters
import com.obridex.authentication.crpto.totp.TOTPError

internal sealed interface TotpParseResult {
    data class Success(val uuid: String, val totpParameters: TotpParameters): TotpParseResult
    data class Failure(val error: TOTPError): TotpParseResult
}
